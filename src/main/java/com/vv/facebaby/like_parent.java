/*
 * Collects a father, a mother and a child photo, each taken with the camera or picked from the
 * gallery, cropped square with UCrop and accepted only when ML Kit finds exactly one face and no
 * animal label above the confidence cut-off. A tap stores the slot number 1, 2 or 3 both in a
 * field and in the ViewModel, and the crop and detection callbacks read the slot back from the
 * ViewModel to decide where the result goes. Accepted photos go to the ViewModel, whose observers
 * show them, write them as JPEGs to the cache directory and copy them into the static bitmap
 * fields. Once all three slots are filled, the analyse button asks the ViewModel to scan. Its
 * scanning state drives the scanner animations, and its finish event opens the result screen and
 * closes this one.
 */
package com.vv.facebaby;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.label.ImageLabel;
import com.google.mlkit.vision.label.ImageLabeler;
import com.google.mlkit.vision.label.ImageLabeling;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vv.facebaby.ViewModel.LikeParentViewModel;
import com.vv.facebaby.prefrences.PreferenceManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the ad callback with an empty body; the interstitial itself is requested once from
 * initializeViews.
 */
public class like_parent extends BaseActivity implements AdManager.AdvertiseCallback {

    public static boolean usingTensorFlow = true;

    LinearLayout fatherLayout, motherLayout, babyLayout;
    FrameLayout fatherFrame, motherFrame, babyFrame;

    RoundedImageView fatherShapable, motherShapable, babyShapable;

    /**
     * True when the picker was opened by tapping an image that is already shown, false when it was
     * opened from the empty placeholder layout; when detection fails, a true value keeps the old
     * photo instead of clearing the slot.
     */
    boolean isFromFatherMotherImageView;

    /**
     * Slot being filled: 1 is the father, 2 the mother and 3 the child. It is mirrored into the
     * ViewModel, which is what the result callbacks read.
     */
    int selectedImagePosition;
    /**
     * Static, so they belong to the class rather than to one screen instance; the observers set
     * them and photoMissingAlert reads them to tell whether a slot already holds a photo.
     */
    static Bitmap momBitmap, dadBitmap, babyBitmap;

    ImageView babyScanner, dadScanner, momScanner, home, likeparen_top_image, iv_bg_lp;
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia;
    ActivityResultLauncher<Intent> cameraGalleryResultLauncher_lp;

    /**
     * Absolute path the camera app writes the full-size photo to. createImageFile sets it,
     * onSaveInstanceState keeps it across recreation, and handleCameraResult reads it.
     */
    private String currentPhotoPath = "";
    private File imageFile;
    private Bitmap camBitmap;

    private Bitmap inputBitmap;
    private ActivityResultLauncher<Intent> cropActivityResultLauncher;
    private ActivityResultLauncher<Intent> cropLauncher;
    private float fatherSimilarity, motherSimilarity;

    static final String INTENT_FATHER_SIMILARITY = "fatherSimilarity";
    static final String INTENT_MOTHER_SIMILARITY = "motherSimilarity";


    Button analyseChildButton;
    private AdManager adManagerInstance;
    LikeParentViewModel viewModel;
    private Animation animation;
    private static final String TAG = "like_parentTAG";

    /**
     * Registered in a field initializer, so registration happens before the activity is STARTED,
     * as the Activity Result API requires. Because EXTRA_OUTPUT was supplied, a RESULT_OK result
     * means the photo is already on disk at currentPhotoPath and the returned intent is not read.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    handleCameraResult();
                } else {
                    Log.d(TAG, "Camera cancelled or failed");
                }
            }
    );


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated while the camera app is open gets back the path the photo goes to.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath", "");
        }
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_like_parent);

        // Pads the root for the side and bottom system bars but leaves the top at 0, so the header
        // draws under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Passing false gives light status bar icons, which suit the dark header image drawn
        // behind them.
        controller.setAppearanceLightStatusBars(false);

        // Initialize ViewModel
        viewModel = new ViewModelProvider(this).get(LikeParentViewModel.class);

        // Setup Observers
        viewModel.getDadBitmap().observe(this, bitmap -> {
            Log.d(TAG, "onCreate: getDadBitmap -->    " + bitmap);
            if (bitmap != null) {
                updateUIForSingleFace(fatherLayout, fatherFrame, fatherShapable, bitmap);
                // Save to disk
                saveBitmapToFile(bitmap, "like_parent_dad.jpg");
                dadBitmap = bitmap;
            }
        });

        viewModel.getMomBitmap().observe(this, bitmap -> {
            if (bitmap != null) {
                updateUIForSingleFace(motherLayout, motherFrame, motherShapable, bitmap);
                saveBitmapToFile(bitmap, "like_parent_mom.jpg");
                momBitmap = bitmap;
            }
        });

        viewModel.getBabyBitmap().observe(this, bitmap -> {
            if (bitmap != null) {
                updateUIForSingleFace(babyLayout, babyFrame, babyShapable, bitmap);
                saveBitmapToFile(bitmap, "like_parent_baby.jpg");
                babyBitmap = bitmap;
            }
        });

        // True starts the sweeping scanner lines over all three pictures; any other value,
        // including null, hides them and stops their animation.
        viewModel.getIsScanning().observe(this, scanning -> {
            if (Boolean.TRUE.equals(scanning)) {
                startScanningView();
            } else {
                momScanner.setVisibility(View.INVISIBLE);
                dadScanner.setVisibility(View.INVISIBLE);
                babyScanner.setVisibility(View.INVISIBLE);
                momScanner.clearAnimation();
                dadScanner.clearAnimation();
                babyScanner.clearAnimation();
            }
        });

        // The event's value is ignored; any emission moves on to the result screen.
        viewModel.getScanFinishedEvent().observe(this, finished -> {
            moveToLikeParentResult();
        });


        // Views must be looked up before listeners are attached to them. The two launcher
        // registrations still run inside onCreate, before the screen starts.
        initializeViews();
        clickingListeners();
        requestGalleryLauncher();
        camUCROPLauncher();
    }


    /**
     * Registers the crop step of the camera path: handleCameraResult launches UCrop, and a
     * RESULT_OK with data is decoded from UCrop's output URI into camBitmap and passed to face
     * detection. A decode failure is only logged.
     */
    private void camUCROPLauncher() {
        cropLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        Uri resultUri = UCrop.getOutput(result.getData());

                        if (resultUri != null) {
                            try {
                                camBitmap = MediaStore.Images.Media.getBitmap(
                                        getContentResolver(),
                                        resultUri
                                );

                                // The slot comes from the ViewModel rather than the field, so a
                                // value set before a recreation is still used.
                                detectFace(camBitmap, viewModel.getSelectedImagePositionValue());
                            } catch (IOException e) {
                                Log.e(TAG, "UCrop decode error: " + e.getMessage());
                            }
                        }
                    } else {
                        Log.d(TAG, "UCrop cancelled");
                    }
                });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    /**
     * Second step of the camera path. It crops the captured file to a 1:1 square of at most
     * 720×720 into a new timestamped file in app-private storage, and cropLauncher then picks up
     * the result.
     */
    private void handleCameraResult() {
        if (currentPhotoPath == null) {
            Log.e(TAG, "Photo path is null");
            return;
        }

        // A file URI is used as UCrop's source because the file lives in this app's own storage.
        Uri sourceUri = Uri.fromFile(new File(currentPhotoPath));
        Uri destinationUri = Uri.fromFile(
                new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".jpg")
        );

        try {
            Intent ucropIntent = UCrop.of(sourceUri, destinationUri)
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(720, 720)
                    .getIntent(this);

            cropLauncher.launch(ucropIntent);

        } catch (Exception e) {
            Log.e(TAG, "UCrop launch failed: " + e.getMessage());
        }
    }

    /**
     * Clears the static bitmaps so photos from an earlier visit do not count. The observers refill
     * them from the ViewModel afterwards.
     */
    private void initializeViews() {
        babyBitmap = null;
        momBitmap = null;
        dadBitmap = null;

        likeparen_top_image = findViewById(R.id.likeparen_top_image);
        iv_bg_lp = findViewById(R.id.iv_bg_lp);
        Glide.with(this).load(getDrawable(R.drawable.bm_result_bg)).into(iv_bg_lp);
        Glide.with(this).load(getDrawable(R.drawable.lp_top_bg)).into(likeparen_top_image);

        home = findViewById(R.id.likeparent_home_icon);

        analyseChildButton = findViewById(R.id.analyse_child_button);

        momScanner = findViewById(R.id.mScannerMom);
        dadScanner = findViewById(R.id.mScannerDad);
        babyScanner = findViewById(R.id.mScannerBaby);

        fatherLayout = findViewById(R.id.lp_father_image_selection_layout);
        motherLayout = findViewById(R.id.lp_mother_image_selection_layout);
        babyLayout = findViewById(R.id.lp_child_image_selection_layout);
        fatherFrame = findViewById(R.id.lp_father_image_frame_layout);
        motherFrame = findViewById(R.id.lp_mother_image_frame_layout);
        babyFrame = findViewById(R.id.lp_baby_image_frame_layout);
        fatherShapable = findViewById(R.id.lp_father_image_selection_imageview);
        motherShapable = findViewById(R.id.lp_mother_image_selection_imageview);
        babyShapable = findViewById(R.id.lp_baby_image_selection_imageview);

        PreferenceManager.init(this);
        Log.d(TAG, "initializeViews:<--Abis List:- " + Build.SUPPORTED_ABIS[0]);

        animationInitialize();

        // The flag is kept in the ViewModel, which survives configuration changes, so a rotation
        // does not show the interstitial a second time.
        adManagerInstance = AdManager.getInstance(this);
        if (!viewModel.isAdsShowLikeParent()) {
            adManagerInstance.showISAds(like_parent.this);
            viewModel.setAdsShowLikeParent(true);
        }

    }

    /**
     * Moves a view vertically from one full parent height below its start (1f) back to its start
     * (0f), with no horizontal movement.
     */
    private void animationInitialize() {
        animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f
        );
        // Each pass takes 1000 ms, and REVERSE with INFINITE repeats makes the line sweep up, then
        // down, until clearAnimation is called.
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
    }

    private void clickingListeners() {

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checks the slots in the order father, mother, child and warns about the first empty one.
        // For example, with only the father set, the alert names the mother.
        analyseChildButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewModel.getDadBitmapValue() != null) {
                    if (viewModel.getMomBitmapValue() != null) {
                        if (viewModel.getBabyBitmapValue() != null) {

                            // Delegate logic to ViewModel
                            viewModel.startScanning();
                            // Stays unclickable until moveToLikeParentResult, so a second tap
                            // cannot start another scan.
                            analyseChildButton.setClickable(false);

                        } else {
                            photoMissingAlert(getResources().getString(R.string.babys));
                        }
                    } else {
                        photoMissingAlert(getResources().getString(R.string.mothers));
                    }
                } else {
                    photoMissingAlert(getResources().getString(R.string.fathers));
                }
            }
        });

        // Placeholder taps on an empty slot: a failed detection here clears the slot.
        fatherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromFatherMotherImageView = false;
                selectedImagePosition = 1;
                viewModel.setSelectedImagePosition(selectedImagePosition);
                cameraGalleryAlertDialog();
            }
        });

        motherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromFatherMotherImageView = false;
                selectedImagePosition = 2;
                viewModel.setSelectedImagePosition(selectedImagePosition);
                cameraGalleryAlertDialog();
            }
        });

        babyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromFatherMotherImageView = false;
                selectedImagePosition = 3;
                viewModel.setSelectedImagePosition(selectedImagePosition);
                cameraGalleryAlertDialog();
            }
        });

        // Taps on a picture already shown: a failed detection here keeps the previous picture.
        fatherShapable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromFatherMotherImageView = true;
                selectedImagePosition = 1;
                viewModel.setSelectedImagePosition(selectedImagePosition);
                cameraGalleryAlertDialog();
            }
        });

        motherShapable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromFatherMotherImageView = true;
                selectedImagePosition = 2;
                viewModel.setSelectedImagePosition(selectedImagePosition);
                cameraGalleryAlertDialog();
            }
        });

        babyShapable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromFatherMotherImageView = true;
                selectedImagePosition = 3;
                viewModel.setSelectedImagePosition(selectedImagePosition);
                cameraGalleryAlertDialog();
            }
        });
    }



    /**
     * All three scanners share one Animation instance, so they move in step.
     */
    private void startScanningView() {
        momScanner.setVisibility(View.VISIBLE);
        dadScanner.setVisibility(View.VISIBLE);
        babyScanner.setVisibility(View.VISIBLE);
        momScanner.startAnimation(animation);
        dadScanner.startAnimation(animation);
        babyScanner.startAnimation(animation);
    }


    /**
     * Puts the two similarity fields into the intent under the keys the result screen reads.
     */
    private void moveToLikeParentResult() {
        // Re-enable button if needed
        analyseChildButton.setClickable(true);

        Intent intent = new Intent(like_parent.this, like_parent_result.class);
        intent.putExtra(INTENT_FATHER_SIMILARITY, fatherSimilarity);
        intent.putExtra(INTENT_MOTHER_SIMILARITY, motherSimilarity);
        startActivity(intent);
        // Finishing here means Back from the result screen does not return to this screen.
        finish();
    }


    /**
     * Runs face detection and then image labeling asynchronously on an already cropped bitmap.
     * Only the single-face, non-animal path stores the photo; every other outcome goes to
     * handleMultipleFaces or handleNoFace. A null or zero-sized bitmap is dropped silently.
     */
    private void detectFace(Bitmap passingBitmap, int position) {
        if (passingBitmap == null || passingBitmap.getWidth() == 0 || passingBitmap.getHeight() == 0) {
            return;
        }

        // Fast mode, with landmarks and classification turned off, because only the face count and
        // the bounding box are used.
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                .build();

        // Default on-device labeler; its labels are used only to reject animals and pets.
        ImageLabeler labeler = ImageLabeling.getClient(ImageLabelerOptions.DEFAULT_OPTIONS);


        try {
            FaceDetector detector = FaceDetection.getClient(options);

            // Rotation 0 tells ML Kit to treat the bitmap as already upright.
            InputImage image = InputImage.fromBitmap(passingBitmap, 0);

            detector.process(image)
                    .addOnSuccessListener(faces -> {
                        Log.d(TAG, "detetctFace:<---TotalFaceCount:- " + faces.size());
                        // Exactly one face goes on to labeling, more than one is rejected as
                        // multiple faces, and zero faces is treated as no face.
                        if (faces.size() == 1) {
                            labeler.process(image)
                                    .addOnSuccessListener(labels -> {

                                        // A labeling failure, handled in the listener below, is
                                        // treated the same as a rejected label.
                                        boolean isNotFace = isNotAllowedFace(labels);

                                        if (isNotFace) {
                                            handleNoFace(viewModel.getSelectedImagePositionValue());
                                            return;
                                        }

                                        Rect faceBound = faces.get(0).getBoundingBox();

                                        Log.d(TAG, "detetctFace:<---faceBound:- " + faces.size());

                                        try {
                                            // createBitmap throws IllegalArgumentException when
                                            // the box reaches past the bitmap edge, which can
                                            // happen for a face cut off at the border; the catch
                                            // turns that into a no-face toast and leaves the slot
                                            // as it was.
                                            Bitmap croppedFace = Bitmap.createBitmap(
                                                    passingBitmap,
                                                    faceBound.left,
                                                    faceBound.top,
                                                    faceBound.width(),
                                                    faceBound.height()
                                            );

                                            if (passingBitmap != null && croppedFace != null) {
                                                // Both the whole cropped photo and the face-only
                                                // crop are handed on.
                                                handleSingleFace(viewModel.getSelectedImagePositionValue(), passingBitmap, croppedFace);
                                            }
                                        } catch (Exception e) {
                                            Log.e(TAG, "detetctFace:<---Exception in croppingBitmap---> " + e.getMessage());
                                            Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_SHORT).show();
                                        }

                                        Log.d("FaceCheck", "❌ Not allowed (object, statue, or other animal)");

                                    })
                                    .addOnFailureListener(e -> handleNoFace(viewModel.getSelectedImagePositionValue()));
                        } else if (faces.size() > 1) {
                            handleMultipleFaces(viewModel.getSelectedImagePositionValue());
                        } else {
                            handleNoFace(viewModel.getSelectedImagePositionValue());
                        }
                    })
                    .addOnFailureListener(e -> {
                        // Detector errors are reported as no face, so the user sees the
                        // slot-specific message.
                        Log.e(TAG, "<---Failuer in FaceDetection:- " + e);
                        handleNoFace(viewModel.getSelectedImagePositionValue());
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while setting up the clients; errors that occur
            // during processing reach the failure listeners instead.
            Log.e(TAG, "detetctFace:<---Exception in FaceDetection---> " + e.getMessage());
        }
    }

    /**
     * Sends the photo to the ViewModel slot for positions 1 to 3, calling both setter overloads.
     * Any other position stores nothing.
     */
    private void handleSingleFace(int selectedImagePosition, Bitmap passingBitmap, Bitmap croppedFace) {
        switch (selectedImagePosition) {
            case 1:
                viewModel.setDadBitmap(passingBitmap);
                viewModel.setDadBitmap(passingBitmap, croppedFace);
                break;
            case 2:
                viewModel.setMomBitmap(passingBitmap);
                viewModel.setMomBitmap(passingBitmap, croppedFace);
                break;
            case 3:
                viewModel.setBabyBitmap(passingBitmap);
                viewModel.setBabyBitmap(passingBitmap, croppedFace);
                break;
        }
    }

    /**
     * Clears the slot only when the pick started from the empty placeholder. The single-face toast
     * is shown in either case.
     */
    private void handleMultipleFaces(int selectedImagePosition) {
        if (!isFromFatherMotherImageView) {
            switch (selectedImagePosition) {
                case 1:
                    viewModel.clearDad();
                    break;
                case 2:
                    viewModel.clearMom();
                    break;
                case 3:
                    viewModel.clearBaby();
                    break;
            }
        }
        Toast.makeText(
                this,
                getResources().getString(R.string.select_photo_with_single_face),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Picks the slot-specific message for positions 1 to 3 and clears the slot only when the pick
     * started from the placeholder. A position outside 1 to 3 leaves the message empty, so no
     * toast appears.
     */
    private void handleNoFace(int selectedImagePosition) {
        String errorMessage = "";

        if (!isFromFatherMotherImageView) {
            switch (selectedImagePosition) {
                case 1:
                    viewModel.clearDad();
                    errorMessage = getResources().getString(R.string.father_no_face);
                    break;
                case 2:
                    viewModel.clearMom();
                    errorMessage = getResources().getString(R.string.mother_no_face);
                    break;
                case 3:
                    viewModel.clearBaby();
                    errorMessage = getResources().getString(R.string.baby_no_face);
                    break;
            }
        } else {
            // Determine error message based on position even if not clearing data
            switch (selectedImagePosition) {
                case 1:
                    errorMessage = getResources().getString(R.string.father_no_face);
                    break;
                case 2:
                    errorMessage = getResources().getString(R.string.mother_no_face);
                    break;
                case 3:
                    errorMessage = getResources().getString(R.string.baby_no_face);
                    break;
            }
        }

        // Guards against that empty message for an unknown position.
        if (!errorMessage.isEmpty()) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Hides the placeholder layout, shows the frame and image, and loads the bitmap through Glide.
     */
    private void updateUIForSingleFace(View layout, View frame, RoundedImageView imageView, Bitmap bitmap) {
        layout.setVisibility(View.GONE);
        frame.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        Glide.with(this).asBitmap().load(bitmap).into(imageView);
    }

    /**
     * Not cancelable, so the user has to choose an item. The list order (camera, gallery, cancel)
     * matches the which index checked below.
     */
    private void cameraGalleryAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(like_parent.this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.select_action))
                .setCancelable(false)
                .setItems(new String[]{
                                getResources().getString(R.string.camera),
                                getResources().getString(R.string.gallery),
                                getResources().getString(R.string.cancel)
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 is the camera and 1 is the gallery; index 2 (cancel)
                                // only dismisses the dialog.
                                if (which == 0) {
                                    dialog.dismiss();
                                    openCameraToCaptureImage_lp();
                                } else if (which == 1) {
                                    dialog.dismiss();
                                    openGalleryToPickImage_lp();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the system photo picker for images only. If no activity can handle the request, the
     * exception is printed and nothing happens.
     */
    private void openGalleryToPickImage_lp() {
        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gallery path: the picker result is cropped to a 1:1 square of at most 512×512 into the cache
     * directory, then decoded and sent to face detection. A null URI (picker closed) does nothing.
     */
    private void requestGalleryLauncher() {
        // Registers a photo picker activity launcher in single-select mode.
        pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            if (uri != null) {
                // Crop the picked image with UCrop
                UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "croppedImage_" +
                        System.currentTimeMillis() + ".jpg")))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(512, 512);
                // This launcher is registered just below; the lambda runs only after a pick, by
                // which time the field is set.
                cropActivityResultLauncher.launch(uCrop.getIntent(this));
            }
        });

        // Decodes UCrop's output and runs detection. A UCrop error is printed, and any other
        // result code, such as a cancel, is ignored.
        cropActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {

                            // Reads the slot from the ViewModel at callback time, so the value is
                            // still correct after the activity is recreated.
                            final Uri resultUri = UCrop.getOutput(result.getData());
                            if (resultUri != null) {
                                try {
                                    inputBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                                    if (inputBitmap != null) {
                                        detectFace(inputBitmap, viewModel.getSelectedImagePositionValue());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (result.getResultCode() == UCrop.RESULT_ERROR) {
                            // UCrop reports its failure through the returned intent, so the error
                            // is read from there.
                            final Throwable cropError = UCrop.getError(result.getData());
                            if (cropError != null) {
                                cropError.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Devices without any camera only log, and the dialog has already closed.
     */
    private void openCameraToCaptureImage_lp() {

        PackageManager mPackageManager = getPackageManager();
        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            checkCameraPermission();

        } else {
            Log.d(TAG, "Camera Not Available");
        }

    }


    /**
     * A grant re-enters openCameraToCaptureImage_lp, which checks the permission again and now
     * opens the camera. A denial shows the settings dialog.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    openCameraToCaptureImage_lp();
                } else {
                    PermissionDialog();
                }
            });

    /**
     * Opens the camera directly when the permission is already held; otherwise it asks for it
     * through the launcher.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            dispatchTakePictureIntent();
        } else {
            requestPermissionLauncher.launch(android.Manifest.permission.CAMERA);
        }
    }


    /**
     * Explains that the permission is needed and offers a button to open this app's system
     * settings page, identified by a package: URI.
     */
    public void PermissionDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(
                this).create();
        alertDialog.setMessage(getResources().getString(R.string.you_need_to_enable_permissions_to_use_this_feature));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.go_to_settings),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Creates the target file, then passes a content URI for it as EXTRA_OUTPUT, so the camera app
     * writes the full-size image there.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = createImageFile();
        imageFile = photoFile;

        if (photoFile != null) {
            // FileProvider.getUriForFile needs this authority to match a provider declared in the
            // manifest, and throws IllegalArgumentException if the file lies outside that
            // provider's configured paths.
            Uri photoUri = FileProvider.getUriForFile(this, "com.vv.facebaby.provider", photoFile);

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraLauncher.launch(takePictureIntent);
        }

    }

    /**
     * Makes an images folder in app-private storage if needed and names the file with the current
     * millisecond time. As a side effect it records the path in currentPhotoPath for
     * handleCameraResult.
     */
    private File createImageFile() {
        File picDir = new File(getFilesDir(), "images");
        if (!picDir.exists()) {
            picDir.mkdirs();
        }

        File image = new File(picDir, "photo_" +
                System.currentTimeMillis() + ".jpg");
        currentPhotoPath = image.getAbsolutePath();

        Log.d(TAG, "Image file path: " + currentPhotoPath);
        return image;
    }

    /**
     * Warns that a slot is empty. The positive button reopens the source dialog for that slot, and
     * the negative button only closes the alert.
     */
    private void photoMissingAlert(String name) {

        new AlertDialog.Builder(this)
                .setTitle(name + " " + getResources().getString(R.string.photo_missing))
                .setMessage(getResources().getString(R.string.please_select) + " " + name +
                        " " + getResources().getString(R.string.photo_dot))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The slot is found by comparing the name with the same localized strings
                        // the analyse button passed in.
                        if (name.equals(getResources().getString(R.string.fathers))) {
                            // Marks the pick as a replacement when a bitmap already exists, so a
                            // failed detection does not wipe it.
                            isFromFatherMotherImageView = dadBitmap != null;
                            selectedImagePosition = 1;
                            viewModel.setSelectedImagePosition(selectedImagePosition);
                            cameraGalleryAlertDialog();

                        } else if (name.equals(getResources().getString(R.string.mothers))) {
                            isFromFatherMotherImageView = momBitmap != null;
                            selectedImagePosition = 2;
                            viewModel.setSelectedImagePosition(selectedImagePosition);
                            cameraGalleryAlertDialog();

                        } else if (name.equals(getResources().getString(R.string.babys))) {
                            isFromFatherMotherImageView = babyBitmap != null;
                            selectedImagePosition = 3;
                            viewModel.setSelectedImagePosition(selectedImagePosition);
                            cameraGalleryAlertDialog();

                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel_cap), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Asks the system to send insets again, so the padding listener from onCreate runs again
        // when the screen returns to the foreground.
        ViewCompat.requestApplyInsets(findViewById(R.id.main));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the ad manager to dismiss its loader for this activity as the screen is destroyed.
        adManagerInstance.dismissLoader(this);
    }

    private void viewSetUnClickable(){
        fatherLayout.setClickable(false);
        motherLayout.setClickable(false);
        fatherShapable.setClickable(false);
        motherShapable.setClickable(false);
    }

    private void viewSetClickable(){
        fatherLayout.setClickable(true);
        motherLayout.setClickable(true);
        fatherShapable.setClickable(true);
        motherShapable.setClickable(true);
    }

    /**
     * Returns true when a label matches the animal list with confidence above 0.60. A null or
     * empty label list counts as allowed.
     */
    private boolean isNotAllowedFace(List<ImageLabel> labels) {
        if (labels == null || labels.isEmpty()) return false;

        // Define unwanted labels
        List<String> notAllowedLabels = Arrays.asList("Dog", "Cat", "Bird", "Pet", "Horse", "Bear");

        for (ImageLabel label : labels) {
            String text = label.getText();
            float confidence = label.getConfidence();

            // The test is strict and case-sensitive: "Dog" at 0.75 rejects the photo, while "Dog"
            // at exactly 0.60, or "dog" in lower case, lets it through.
            if (notAllowedLabels.contains(text) && confidence > 0.60f) {
                return true;
            }
        }

        return false;
    }


    @Override
    public void onAdvertiseComplete(int type) {

    }

    /**
     * Writes the bitmap as a JPEG into the cache directory under a fixed name per slot, so each
     * new photo overwrites the previous one. IO errors are only logged.
     */
    private void saveBitmapToFile(Bitmap bitmap, String filename) {
        if (bitmap == null) return;
        try {
            File cacheFile = new File(getCacheDir(), filename);
            try (FileOutputStream out = new FileOutputStream(cacheFile)) {
                // Quality 80 on the 0 to 100 JPEG scale, traded for a smaller file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                Log.d(TAG, "saveBitmapToFile:<---ImageSaved---> " + filename);
            }
        } catch (IOException e) {
            Log.e(TAG, "saveBitmapToFile:<---Exception---> " + e.getMessage());
        }
    }


}
