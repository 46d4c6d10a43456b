/*
 * Runs a single-photo screen that takes a picture from the camera or the gallery, crops it square
 * with UCrop and checks it with ML Kit face detection and image labeling. Only an image with
 * exactly one face, a face box inside the bitmap and no blocked animal label is handed to
 * BabyLookViewModel.makeApiCall. The view model's LiveData streams (loading, result, error,
 * current bitmap) drive all later UI changes through observers registered in onCreate. On success
 * the result is kept in public static fields, a cached JPEG and a preference entry before
 * BabyLookResult is started. Every result launcher is registered during construction or onCreate,
 * which the androidx activity-result API requires to happen before the activity is started.
 */
package com.vv.facebaby;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.label.ImageLabel;
import com.google.mlkit.vision.label.ImageLabeler;
import com.google.mlkit.vision.label.ImageLabeling;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vv.facebaby.ViewModel.BabyLookViewModel;
import com.vv.facebaby.prefrences.PreferenceManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Implements AdManager.AdvertiseCallback so it can pass itself to AdManager.showISAds in init, but
 * its onAdvertiseComplete hook does nothing, so nothing on this screen waits for the ad to finish.
 */
public class BabyLook extends BaseActivity implements AdManager.AdvertiseCallback {
    private static final String TAG = "BabyLookTAG";
    /**
     * scanner is the overlay shown and animated only while the view model reports loading; the two
     * background image views are filled once by Glide in init.
     */
    ImageView home, scanner, iv_bg_top_bl, iv_bg_bl;
    RoundedImageView selectedFinalIV;

    LinearLayout placeHolderLayout;

    Button generateButton;


    BabyLookViewModel babyLookViewModel;

    /**
     * takenImage holds the bitmap accepted by detectFace and is then overwritten with the API
     * result bitmap on success; being static it is reachable without a reference to this activity,
     * and init resets it, resultantBitmap and resultBitmapLink on every creation so a previous
     * run's values never carry over.
     */
    public static Bitmap takenImage = null,resultantBitmap = null;

    /**
     * Set from the API response's data field and also stored in preferences under
     * "baby_look_result_link".
     */
    public static String resultBitmapLink = "";

    /**
     * True when the chooser was opened by tapping the already shown photo; the failure paths in
     * detectFace then keep the previous photo on screen instead of falling back to the
     * placeholder.
     */
    boolean isFromFatherMotherImageView;

    FirebaseAnalytics analytics;

    private AdManager adManagerInstance;

    /**
     * Assigned in requestGalleryLauncher; its callback feeds cropActivityResultLauncher, which
     * handles the gallery path.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    private ActivityResultLauncher<Intent> cropActivityResultLauncher;

    /**
     * inputBitmap is the decoded gallery crop and imageFile the camera's output target made by
     * createImageFile.
     */
    private Bitmap inputBitmap;

    private File imageFile;

    String[] mimeType = new String[]{"image/jpg", "image/jpeg", "image/heic", "image/png"};

    /**
     * Written by createImageFile just before the camera is launched, saved in onSaveInstanceState
     * and read back by handleCameraResult to find the captured photo.
     */
    private String currentPhotoPath = "";

    /**
     * Crop launcher for the camera path only; gallery crops go through cropActivityResultLauncher
     * with a different size limit and folder.
     */
    private ActivityResultLauncher<Intent> cropLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated while the camera app is open gets back the path the photo goes to.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath", "");
        }
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_baby_look);
        // Top padding stays 0 so the layout draws under the status bar, while the sides and bottom
        // are padded clear of the system bars; returning insets lets child views still see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // False asks for light status-bar icons, suited to the dark top background drawn under the
        // bar.
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);

        // Initialize BabyLookViewModel for network calls:
        PreferenceManager.init(this);
        // The view model is scoped to this activity through ViewModelProvider, so it survives
        // rotation; that is why the chosen bitmap and the ad-shown flag persist when the activity
        // is recreated.
        babyLookViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(BabyLookViewModel.class);

        // True disables the generate button and the photo and starts the scanner animation; false
        // re-enables home, generate and photo and hides the scanner. A null value is ignored.
        babyLookViewModel.getIsLoading().observe(this, isLoading -> {
            if(isLoading != null) {
                if(isLoading) {
                    generateButton.setClickable(false);
                    selectedFinalIV.setClickable(false);
                    scanner.setVisibility(View.VISIBLE);
                    animationInitialize(scanner);
                } else {
                    home.setClickable(true);
                    generateButton.setClickable(true);
                    selectedFinalIV.setClickable(true);
                    scanner.clearAnimation();
                    scanner.setVisibility(View.GONE);
                }
            }
        });

        // Observe the API response
        babyLookViewModel.getApiResult().observe(this, result -> {
            // Only a successful result is handled here; failures arrive through getErrorMessages
            // instead.
            if (result != null && result.success) {
                Log.d(TAG, "onResponse: <--- Image Link ---> " + result.data);
                resultBitmapLink = result.data;
                takenImage = result.bitmap;
                // The result bitmap is written to the cache as baby_look_result.jpg and the link
                // stored in preferences before the next screen starts and this one finishes, so
                // both are persisted first.
                saveBitmapToFile(takenImage, "baby_look_result.jpg");
                PreferenceManager.putString("baby_look_result_link", resultBitmapLink);

                // Re-enable click listeners
                home.setClickable(true);
                generateButton.setClickable(true);
                selectedFinalIV.setClickable(true);

                Bundle bundle = new Bundle();
                bundle.putString("Status", "Success");
                analytics.logEvent(ConstantsValue.BABY_LOOK_KEY, bundle);

                startActivity(new Intent(BabyLook.this, BabyLookResult.class));
                finish();
            }
        });

        // An empty or null message is ignored; otherwise the screen is unlocked, the scanner
        // stopped and a "Fail" status logged to analytics.
        babyLookViewModel.getErrorMessages().observe(this, errorMessage -> {
            if (errorMessage != null && !errorMessage.isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                home.setClickable(true);
                generateButton.setClickable(true);
                selectedFinalIV.setClickable(true);
                scanner.clearAnimation();
                scanner.setVisibility(View.GONE);

                Bundle bundle = new Bundle();
                bundle.putString("Status", "Fail");
                analytics.logEvent(ConstantsValue.BABY_LOOK_KEY, bundle);
            }
        });

        // The view model holds the selected bitmap, so after recreation this observer redraws it;
        // a null bitmap restores the placeholder and makes the photo untappable. Glide's error()
        // falls back to the same bitmap.
        babyLookViewModel.getCurrentBitmap().observe(this, bitmap -> {
            if (bitmap != null) {
                placeHolderLayout.setVisibility(View.GONE);
                selectedFinalIV.setVisibility(View.VISIBLE);
                selectedFinalIV.setClickable(true);
                Glide.with(this)
                        .asBitmap()
                        .load(bitmap).error(bitmap)
                        .into(selectedFinalIV);
            } else {
                placeHolderLayout.setVisibility(View.VISIBLE);
                selectedFinalIV.setVisibility(View.INVISIBLE);
                selectedFinalIV.setClickable(false);
                selectedFinalIV.setImageBitmap(null);
            }
        });

        // The observers above use views assigned in init, which is safe because LiveData delivers
        // values only once the activity is started, after onCreate has returned.
        init();

        // Both launchers are registered here, still inside onCreate, as registerForActivityResult
        // must be called before the activity reaches the started state.
        requestGalleryLauncher();

        camUCROPLauncher();
    }

    private Bitmap camBitmap = null;

    /**
     * Binds views, clears the static results of any earlier run, shows the interstitial ad at most
     * once per view model and attaches the click handlers.
     */
    public void init() {
        iv_bg_top_bl = findViewById(R.id.iv_bg_top_bl);
        iv_bg_bl = findViewById(R.id.iv_bg_bl);
        Glide.with(this).load(getDrawable(R.drawable.bm_result_bg)).into(iv_bg_bl);
        Glide.with(this).load(getDrawable(R.drawable.lp_top_bg)).into(iv_bg_top_bl);

        home = findViewById(R.id.babyLook_home_icon);
        selectedFinalIV = findViewById(R.id.finalImageBabyLook);

        placeHolderLayout = findViewById(R.id.placeHolderLayoutBabyLook);

        generateButton = findViewById(R.id.generateButtonBabyLook);

        scanner = findViewById(R.id.mScannerBL);

        // The generate button starts hidden; the API call is triggered from detectFace after a
        // photo passes the checks, not from this button.
        generateButton.setVisibility(View.GONE);

        analytics = FirebaseAnalytics.getInstance(this);

        takenImage = null;
        resultantBitmap = null;
        resultBitmapLink = "";

        selectedFinalIV.setClickable(false);

        adManagerInstance = AdManager.getInstance(this);

        // The flag lives in the view model, so rotating the screen does not show the ad a second
        // time.
        if (!babyLookViewModel.isAdsShowBabyLook()) {
            adManagerInstance.showISAds(this);
            babyLookViewModel.setAdsShowBabyLook(true);
        }


        // CLick Listeners:
        clickListeners();

    }

    /**
     * Scales the view vertically from full height down to zero, pivoting on its bottom edge
     * (pivotY 1 relative to self), for 1000 ms, then back in reverse, repeating until the loading
     * observer calls clearAnimation. originalHeight is read at call time and written back into the
     * layout params when the animation ends.
     */
    private void animationInitialize(View view) {
        int originalHeight = view.getHeight();
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 1f,
                1f, 0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0f,
                ScaleAnimation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE); // Repeat infinitely
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE); // Reverse the animation after each repeat
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reset the view height to its original value
                view.getLayoutParams().height = originalHeight;
                view.requestLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(scaleAnimation);
    }

    /**
     * Both the placeholder and the shown photo open the same camera/gallery chooser; they differ
     * only in the isFromFatherMotherImageView flag that later decides whether a rejected photo
     * clears the screen.
     */
    public void clickListeners() {

        home.setOnClickListener(view -> finish());

        // Click on imageView to select any Photo:
        placeHolderLayout.setOnClickListener(view -> {
            isFromFatherMotherImageView = false;
            cameraGalleryOptionForUser();
        });
        selectedFinalIV.setOnClickListener(view -> {
            isFromFatherMotherImageView = true;
            cameraGalleryOptionForUser();
        });

        // Click to Generate Baby Image:
        generateButton.setOnClickListener(view -> {
            // The offline check runs first; with no connection the dialog is shown and the
            // missing-photo check is skipped.
            if (!DeviceOnline.isDeviceOnline(this)) {
                new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.no_internet)).setMessage(getResources().getString(R.string.internet_required)).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false)
                        .create()
                        .show();
                return;
            }

            // With a photo already taken nothing more happens here, because the request was
            // started as soon as that photo passed face detection.
            if(takenImage == null) {
                photoMissingAlert();
            }


        });
    }

    private void photoMissingAlert() {
        // Pressing OK reopens the chooser; the flag is computed from takenImage, which is null
        // whenever this dialog comes from the generate button, so it ends up false and a rejected
        // pick resets to the placeholder.
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.photo_missing)).setMessage(getResources().getString(R.string.please_select) + " " + getResources().getString(R.string.photo_dot)).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isFromFatherMotherImageView = takenImage != null;
                        cameraGalleryOptionForUser();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel_cap), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Item index 0 opens the camera, 1 the gallery, and any other index (the cancel item) just
     * closes; setCancelable(false) means the dialog can't be dismissed by tapping outside or
     * pressing back.
     */
    private void cameraGalleryOptionForUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        builder.setTitle(getResources().getString(R.string.select_action)).setCancelable(false).setItems(new CharSequence[]{getResources().getString(R.string.camera), getResources().getString(R.string.gallery), getResources().getString(R.string.cancel)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    dialog.dismiss();
                    openCameraToCaptureImage();
                } else if (which == 1) {
                    dialog.dismiss();
                    openGalleryToPickImage();
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Restricts the system photo picker to images; if no activity can handle the request the
     * exception is only printed and the user sees nothing.
     */
    private void openGalleryToPickImage() {
        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType((ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)).build());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * FEATURE_CAMERA_ANY covers front, back and external cameras; when none exists the request is
     * only logged. This method is also re-entered by requestPermissionLauncher once permission is
     * granted.
     */
    private void openCameraToCaptureImage() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // Camera is available
            checkCameraPermission();
        } else {
            // Camera is not available
            Log.d(TAG,"Camera Not Available");
        }
    }

    /**
     * Returns true when any label's text exactly matches one of the six blocked names and its
     * confidence is above 0.6. For example "Dog" at 0.75 blocks, "Dog" at exactly 0.6 does not
     * (strictly greater), and "dog" does not because List.contains is case-sensitive. Null or
     * empty label lists return false.
     */
    private boolean isNotAllowedFace(List<ImageLabel> labels) {
        if (labels != null && !labels.isEmpty()) {
            List<String> blockedLabels = Arrays.asList("Dog", "Cat", "Bird", "Pet", "Horse", "Bear");

            for (ImageLabel label : labels) {
                String labelText = label.getText();
                float confidence = label.getConfidence();

                if (blockedLabels.contains(labelText) && confidence > 0.6f) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Quietly ignores a null or zero-sized bitmap. Detection runs first; only when it finds
     * exactly one face is the same image labeled, and only a photo that passes labeling, the
     * online check and the face-bounds check is stored and sent to the API.
     */
    private void detectFace(Bitmap bitmap) {

        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }

        // Fast mode without landmarks or classification, so results carry only the face count and
        // bounding boxes, which is all the checks below use.
        FaceDetectorOptions options = new FaceDetectorOptions.Builder().setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE).build();

        ImageLabeler labeler = ImageLabeling.getClient(ImageLabelerOptions.DEFAULT_OPTIONS);

        try {

            FaceDetector detector = FaceDetection.getClient(options);
            // Rotation 0 means the pixels are analyzed as stored in the bitmap.
            InputImage inputImage = InputImage.fromBitmap(bitmap, 0);

            detector.process(inputImage).addOnSuccessListener(faces -> {

                Log.d(TAG, "detetctFace:<---TotalFaceCount:- " + faces.size());

                if (faces.size() == 1) {

                    labeler.process(inputImage).addOnSuccessListener(labels -> {

                        // A blocked label only shows a toast; takenImage and the views are left
                        // unchanged and no request is made.
                        if (isNotAllowedFace(labels)) {
                            Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                            return;
                        }

                        Face face = faces.get(0);
                        Rect boundsOfFace = face.getBoundingBox();

                        try {

                            // When offline, the photo is not sent and pressing OK clears
                            // takenImage and brings back the placeholder.
                            if (!DeviceOnline.isDeviceOnline(BabyLook.this)) {
                                new AlertDialog.Builder(BabyLook.this).setTitle(getResources().getString(R.string.no_internet)).setMessage(getResources().getString(R.string.internet_required)).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                takenImage = null;
                                                placeHolderLayout.setVisibility(View.VISIBLE);
                                                selectedFinalIV.setVisibility(View.INVISIBLE);
                                                selectedFinalIV.setClickable(false);
                                                dialog.dismiss();
                                            }
                                        }).setCancelable(false)
                                        .create()
                                        .show();
                                return;
                            }

                            // Only checks that the face bounds fit inside the bitmap; the full image is used
                            Bitmap.createBitmap(bitmap, boundsOfFace.left, boundsOfFace.top, boundsOfFace.width(), boundsOfFace.height());

                            placeHolderLayout.setVisibility(View.GONE);
                            selectedFinalIV.setVisibility(View.VISIBLE);
                            selectedFinalIV.setClickable(true);

                            // setBitmap makes the currentBitmap observer show the photo, and
                            // makeApiCall starts the request whose loading, result and error
                            // LiveData drive the observers in onCreate.
                            babyLookViewModel.setBitmap(bitmap);
                            takenImage = bitmap;
                            babyLookViewModel.makeApiCall(bitmap);

                        } catch (Exception exception) {
                            // Reached mainly when the face box lies outside the bitmap: on a
                            // 512×512 image a box with left 400 and width 150 ends at 550, so
                            // createBitmap throws and the photo is treated as having no face.
                            Log.e(TAG, "detetctFace:<---Exception in croppingBitmap--->" + " " + exception.getMessage());

                            if (!isFromFatherMotherImageView) {
                                takenImage = null;

                                placeHolderLayout.setVisibility(View.VISIBLE);
                                selectedFinalIV.setVisibility(View.INVISIBLE);
                                selectedFinalIV.setClickable(false);
                                selectedFinalIV.setImageBitmap(null);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("Status", "NoFace");
                            analytics.logEvent(ConstantsValue.BABY_LOOK_KEY, bundle);

                            Toast.makeText(BabyLook.this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                        }

                    }).addOnFailureListener(e -> Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show());


                } else if (faces.size() > 1) {

                    // Several faces: a photo picked from the placeholder is discarded and the
                    // placeholder restored, while a replacement picked from the shown photo keeps
                    // the previous photo; "MultipleFaces" is logged either way.
                    if (!isFromFatherMotherImageView) {

                        takenImage = null;

                        placeHolderLayout.setVisibility(View.VISIBLE);
                        selectedFinalIV.setVisibility(View.INVISIBLE);
                        selectedFinalIV.setClickable(false);
                        selectedFinalIV.setImageBitmap(null);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("Status", "MultipleFaces");
                    analytics.logEvent(ConstantsValue.BABY_LOOK_KEY, bundle);

                    Toast.makeText(this, getResources().getString(R.string.select_photo_with_single_face), Toast.LENGTH_LONG).show();
                } else {

                    // Zero faces follows the same reset rule as several faces, with a "NoFace"
                    // status and message.
                    if (!isFromFatherMotherImageView) {

                        takenImage = null;

                        placeHolderLayout.setVisibility(View.VISIBLE);
                        selectedFinalIV.setVisibility(View.INVISIBLE);
                        selectedFinalIV.setClickable(false);
                        selectedFinalIV.setImageBitmap(null);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("Status", "NoFace");
                    analytics.logEvent(ConstantsValue.BABY_LOOK_KEY, bundle);

                    Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                }
            }).addOnFailureListener(e -> {
                // Detector failures are reported to the user and to analytics in the same way as
                // finding no face.
                Log.e(TAG, "<---Failuer in FaceDetection:- " + e);

                if (!isFromFatherMotherImageView) {

                    takenImage = null;

                    placeHolderLayout.setVisibility(View.VISIBLE);
                    selectedFinalIV.setVisibility(View.INVISIBLE);
                    selectedFinalIV.setClickable(false);
                    selectedFinalIV.setImageBitmap(null);
                }

                Bundle bundle = new Bundle();
                bundle.putString("Status", "NoFace");
                analytics.logEvent(ConstantsValue.BABY_LOOK_KEY, bundle);

                Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
            });

        } catch (Exception ex) {

            // Catches exceptions thrown synchronously while creating the detector or the
            // InputImage, before any listener runs, and handles them like a no-face result.
            if (!isFromFatherMotherImageView) {

                takenImage = null;

                placeHolderLayout.setVisibility(View.VISIBLE);
                selectedFinalIV.setVisibility(View.INVISIBLE);
                selectedFinalIV.setClickable(false);
                selectedFinalIV.setImageBitmap(null);
            }

            Bundle bundle = new Bundle();
            bundle.putString("Status", "NoFace");
            analytics.logEvent(ConstantsValue.BABY_LOOK_KEY, bundle);

            Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
            Log.e(TAG, "detetctFace:<---Exception in FaceDetection---> " + ex.getMessage());
        }
    }

    @Override
    public void onAdvertiseComplete(int type) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for insets again on each resume so the padding listener set in onCreate runs again.
        ViewCompat.requestApplyInsets(findViewById(R.id.main));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells AdManager to drop any loader it holds for this activity, since the singleton
        // outlives the screen.
        adManagerInstance.dismissLoader(this);
    }

    /**
     * Handles the UCrop result for camera photos: a RESULT_OK with data is decoded from the output
     * Uri and passed to detectFace; a decode IOException or a cancel is only logged.
     */
    private void camUCROPLauncher() {
        // Register the launcher to handle the cropping result
        cropLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {

                        Uri resultUri = UCrop.getOutput(result.getData());
                        if (resultUri != null) {

                            try {
                                camBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                                detectFace(camBitmap);

                            } catch (IOException e) {
                                Log.e(TAG, "UCrop decode error: " + e.getMessage());
                            }
                        }
                    } else {
                        Log.d(TAG, "UCrop cancelled");
                    }

                });
    }

    /**
     * Registered as a field initializer, which runs during construction, before onCreate. The
     * captured photo is written to the file passed in EXTRA_OUTPUT, so only the result code is
     * checked and the intent data is not read.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    handleCameraResult();
                } else {
                    Log.d(TAG, "Camera cancelled or failed");
                }
            });

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo path if the activity is destroyed while the camera app is in
        // front; onCreate reads it back under the same key.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    /**
     * Turns the captured file into a square crop request, capped at 720×720 px, written under the
     * app's files folder with a millisecond timestamp in its name so each capture gets a new file;
     * a 3000×4000 photo, for example, comes back as a square no larger than 720×720.
     */
    private void handleCameraResult() {
        if (currentPhotoPath == null) {
            Log.e(TAG, "Photo path is null");
            return;
        }

        Uri inputUri = Uri.fromFile(new File(currentPhotoPath));
        Uri outputUri = Uri.fromFile(new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".jpg"));

        try {
            Intent cropIntent = UCrop.of(inputUri, outputUri)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(720, 720)
                    .getIntent(this);

            cropLauncher.launch(cropIntent);

        } catch (Exception e) {
            Log.e(TAG, "UCrop launch failed: " + e.getMessage());
        }
    }

    /**
     * The picker callback uses cropActivityResultLauncher, which is assigned a few lines later;
     * that works because the callback only runs after a pick, long after both registrations
     * finish.
     */
    private void requestGalleryLauncher() {
        // Registers a photo picker activity launcher in single-select mode.
        pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null) {
                long timestamp = System.currentTimeMillis();

                String timestampFileName = "croppedImage_" + timestamp + ".jpg";

                Uri outputUri = Uri.fromFile(new File(getCacheDir(), timestampFileName));
                UCrop ucrop = UCrop.of(uri, outputUri);
                ucrop.withAspectRatio(1, 1);
                // Gallery crops are capped at 512×512 px and written to the cache folder, unlike
                // camera crops (720×720 in the files folder).
                ucrop.withMaxResultSize(512, 512);

                cropActivityResultLauncher.launch(ucrop.getIntent(this));
            }
        });

        cropActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK decodes and checks the crop; UCrop.RESULT_ERROR prints the crop
                // error and any other code, such as a cancel, is ignored.
                if (result.getResultCode() == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(result.getData());

                    if (resultUri != null) {
                        try {
                            // Load the image from the Uri
                            inputBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                            if (inputBitmap != null) {

                                Log.d("BitTAG", "onActivityResult:<  cropActivityResultLauncher   >" + inputBitmap);

                                detectFace(inputBitmap);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (result.getResultCode() == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(result.getData());
                    if (cropError != null) {
                        cropError.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * On grant this re-enters openCameraToCaptureImage, which re-checks the camera feature and
     * permission and so reaches dispatchTakePictureIntent; on denial it offers the app's settings
     * page.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    openCameraToCaptureImage();
                } else {
                    PermissionDialog();
                }
            });

    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            // --- Permission is already granted, proceed with camera operations ---
            dispatchTakePictureIntent();
        } else {
            // --- Permission is not granted, request it ---
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * Has only a settings button, which opens this app's details page in system settings; coming
     * back does not retry the camera, so the user has to pick it again.
     */
    public void PermissionDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getResources().getString(R.string.you_need_to_enable_permissions_to_use_this_feature));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageFile = createImageFile();
        if (imageFile != null) {
            // The authority string must match a FileProvider declared in the manifest whose paths
            // cover files/images, or getUriForFile throws IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(this,
                    "com.vv.facebaby.provider",
                    imageFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            cameraLauncher.launch(takePictureIntent);
        }
    }

    /**
     * Only builds the path (files/images/photo_<millis>.jpg) and creates the folder; the camera
     * app writes the file itself. Setting currentPhotoPath here is required, as handleCameraResult
     * reads it after the camera returns.
     */
    private File createImageFile() {
        // Create an image file name
        File storageDir = new File(getFilesDir(), "images");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = new File(storageDir, "photo_" + System.currentTimeMillis() + ".jpg");
        currentPhotoPath = image.getAbsolutePath();
        Log.d(TAG, "Image file path: " + currentPhotoPath);
        return image;
    }

    // Utility method to save bitmap to file
    private void saveBitmapToFile(Bitmap bitmap, String filename) {
        if (bitmap == null) return;

        try {
            File file = new File(getCacheDir(), filename);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                Log.d(TAG, "saveBitmapToFile:<---ImageSaved---> " + filename);
            }
        } catch (java.io.IOException e) {
            Log.e(TAG, "saveBitmapToFile:<---Exception---> " + e.getMessage());
        }
    }
}
