/*
 * Lets the user pick a father photo and a mother photo, checks each one on the device for a single
 * human face, sends the face crop to the view model, and opens the result screen with both ids
 * plus the gender, age and smile values. A photo comes from the camera (permission check, a
 * FileProvider file, then uCrop) or from the photo picker (then uCrop). Either way it is decoded
 * to a bitmap and handed to detectFace, which runs ML Kit face detection, then image labeling,
 * then cropToBBox and an online check before calling viewModel.callFaceApi. The view model's
 * loading and parents LiveData drive the loader dialog and fill each parent slot. selectImgPos and
 * isFromFatherMotherImageView are set before the chooser opens, and every later callback reads
 * them to learn which slot the photo is for and whether an existing photo should survive a
 * failure.
 */
package com.vv.facebaby;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.label.ImageLabel;
import com.google.mlkit.vision.label.ImageLabeler;
import com.google.mlkit.vision.label.ImageLabeling;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;
import com.jaouan.compoundlayout.RadioLayout;
import com.jaouan.compoundlayout.RadioLayoutGroup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vv.facebaby.ViewModel.CheckFutureBabyViewModel;
import com.vv.facebaby.ViewModel.ParentsResult;
import com.vv.facebaby.prefrences.PreferenceManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Activity for the parent photo flow; it implements the ad callback with an empty body so
 * AdManager has a listener to report to.
 */
public class checkfuturebaby extends BaseActivity implements AdManager.AdvertiseCallback {

    private static final String TAG = "checkfuturebabyTAG";
    /**
     * Loader dialog shown while the view model reports loading; startLoader replaces it with a new
     * instance on every call, so it always refers to the newest dialog.
     */
    loader mLoader;
    /**
     * Per-parent ids taken from the message of a successful face API result; an empty string means
     * no accepted photo. The check button treats a slot as missing only when both the bitmap and
     * this id are empty.
     */
    String dadId = "", momId = "";
    String childId;
    /**
     * Values passed to the result screen. Gender follows the radio buttons and the saved
     * preference, while age and smile keep these defaults in this activity.
     */
    String GenderValue = ConstantsValue.GENDER_VALUE_BOY;
    String AgeValue = ConstantsValue.AGE_VALUE_CHILD;
    String SmileValue = ConstantsValue.SMILE_VALUE_NORMAL;
    LinearLayout fatherSelectionLayout, motherSelectionLayout;
    RoundedImageView motherImageView, fatherImageView;
    TextView boySelectionTextView, girlSelectionTextView;
    ImageView home, help, tempFaceImageView,iv_bg_cfb;
    ActivityResultLauncher<Intent> cameraGalleryResultLauncher;
    Button checkBabyResultButton;
    ImageView lockIcon;
    ImageView topGif;
    LottieAnimationView animationView;
    /**
     * Static, so other screens can read the accepted bitmaps without passing them in the intent;
     * initializeViews sets all four to null so each new visit starts empty.
     */
    public static Bitmap dad, mom, child, resultantBitmap;
    RadioLayoutGroup radioLayoutGroup;
    RadioLayout boyRadioLayout, girlRadioLayout;
    //Face Detection--->
    private Bitmap inputBitmap;
    /**
     * Slot the next photo belongs to: 1 is the father, 2 the mother. It is set before the chooser
     * opens and read by the crop callbacks when they call detectFace; any other value reaches the
     * MemoryIssue branch instead of the API call.
     */
    public static int selectImgPos;
    //Firebase--->
    FirebaseAnalytics analytics;
    /**
     * One trace per photo, started in detectFace. Every success and failure outcome of the photo
     * stops it and tags it with the same "Align" attribute.
     */
    Trace trace_align;
    //Firebase--}
    String[] mimeType = new String[]{"image/jpg", "image/jpeg", "image/heic", "image/png"};
    //Activity variable---->
    boolean isHelpScreenShown;
    /**
     * File the camera app writes into, created fresh for each capture by createImageFile.
     */
    private File imageFile;
    /**
     * Restored in onCreate from the saved state because the activity may be recreated while the
     * camera app is in front; handleCameraResult builds the crop source uri from this path.
     */
    private String currentPhotoPath = ""; // Path of camera image
    private AdManager adManagerInstance;
    /**
     * Both this launcher and the crop launcher are registered in onCreate. The Activity Result API
     * needs registration before the activity is started, so they cannot be created inside click
     * handlers.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia;
    private ActivityResultLauncher<Intent> cropActivityResultLauncher;
    /**
     * True when the user tapped an already shown parent photo to replace it. Most failure paths
     * then leave the current dad or mom bitmap and view untouched instead of returning the slot to
     * its empty picker.
     */
    boolean isFromFatherMotherImageView;

    /**
     * A ViewModel outlives configuration changes, so its loading state, parent results and the
     * help-screen and ad flags carry over a rotation.
     */
    private CheckFutureBabyViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated while the camera app is open gets back the path the photo goes to.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath", "");
        }
        // Draws behind the system bars. The inset listener below pads left, right and bottom by
        // the bar sizes but keeps top padding at 0, so the top of the layout reaches under the
        // status bar.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_checkfuturebaby);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false); // Set to true for dark icons

        // Must be created before initializeViews, which reads the view model's help-screen and ad
        // flags.
        viewModel = new ViewModelProvider(this).get(CheckFutureBabyViewModel.class);

        // Each true value opens a new loader dialog and each false closes the current one.
        // Observing with this activity as owner delivers values only once it is started, which is
        // after initializeViews has bound the views used here.
        viewModel.getLoading().observe(this, isLoading -> {
            Log.d("CheckFutureBabyViewModel", "isLoading: " + isLoading);
            if (isLoading) {
                startLoader();
            }
            else dismissLoader(this);
        });

        // Father and mother results are handled independently, and a null side is skipped. A
        // success fills that slot, stores the bitmap and id, and enables the check button. A
        // failure shows the error toast and clears the slot unless a shown photo was being
        // replaced. Each handled side tags trace_align with Success or Fail and stops it.
        viewModel.getParentsLiveData().observe(this, new Observer<ParentsResult>() {
            @Override
            public void onChanged(ParentsResult parentsResult) {
                // This runs on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Handle father's result
                        if (parentsResult.father != null) {
                            if (parentsResult.father.success) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Status", "Success");
                                analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
                                trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "Success");
                                trace_align.stop();
                                Log.i("Messsage", parentsResult.father.message);

                                // Swaps the empty picker for the image view and loads the returned
                                // bitmap into it through Glide.
                                fatherSelectionLayout.setVisibility(View.GONE);
                                fatherImageView.setVisibility(View.VISIBLE);
                                Glide.with(checkfuturebaby.this)
                                        .asBitmap()
                                        .load(parentsResult.father.bitmap)
                                        .into(fatherImageView);

                                // The accepted bitmap is also written to the cache as father.jpg,
                                // which overwrites the file left by any earlier accepted father
                                // photo.
                                dad = parentsResult.father.bitmap;
                                if (dad != null) saveBitmapToFile(dad, "father.jpg");
                                // The message of a successful result serves as the father's id and
                                // is later sent to the result screen as DAD_ID.
                                dadId = parentsResult.father.message;

                                // One accepted parent is enough to enable the button; its click
                                // handler then checks for the other parent and raises
                                // photoMissingAlert if that one is absent.
                                if (dad != null && dadId != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkBabyResultButton.setAlpha(1f);
                                            checkBabyResultButton.setClickable(true);
                                            checkBabyResultButton.setEnabled(true);
                                        }
                                    });
                                }

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("Status", "Fail");
                                        analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
                                        trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "Fail");
                                        trace_align.stop();

                                        Toast.makeText(checkfuturebaby.this,
                                                getResources().getString(R.string.error_message),
                                                Toast.LENGTH_SHORT).show();

                                        // A replacement that fails keeps the old photo and id in
                                        // place; only a first selection goes back to the empty
                                        // picker with its bitmap and id cleared.
                                        if (!isFromFatherMotherImageView) {
                                            fatherSelectionLayout.setVisibility(View.VISIBLE);
                                            fatherImageView.setVisibility(View.GONE);
                                            fatherImageView.setImageBitmap(null);
                                            dad = null;
                                            dadId = "";
                                        }
                                    }
                                });
                                Log.i("Unexpected", String.valueOf(parentsResult.father.message));
                            }
                        }

                        // Handle mother's result
                        if (parentsResult.mother != null) {
                            // Mirrors the father branch for the mother slot, writing mother.jpg
                            // and filling momId, which the result screen receives as MOM_ID.
                            if (parentsResult.mother.success) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Status", "Success");
                                analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
                                trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "Success");
                                trace_align.stop();

                                Log.i(TAG, parentsResult.mother.message);

                                motherSelectionLayout.setVisibility(View.GONE);
                                motherImageView.setVisibility(View.VISIBLE);
                                Glide.with(checkfuturebaby.this)
                                        .asBitmap()
                                        .load(parentsResult.mother.bitmap)
                                        .into(motherImageView);

                                // Bitmap and id are both set before the file write and the button
                                // check that follow.
                                mom = parentsResult.mother.bitmap;
                                momId = parentsResult.mother.message;

                                if (mom != null) saveBitmapToFile(mom, "mother.jpg");

                                if (mom != null && momId != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkBabyResultButton.setAlpha(1f);
                                            checkBabyResultButton.setClickable(true);
                                            checkBabyResultButton.setEnabled(true);
                                        }
                                    });
                                }

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("Status", "Fail");
                                        analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
                                        trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "Fail");
                                        trace_align.stop();

                                        Toast.makeText(checkfuturebaby.this,
                                                getResources().getString(R.string.error_message),
                                                Toast.LENGTH_SHORT).show();

                                        // Same rule as the father side: a failed replacement
                                        // leaves the current mother photo as it was.
                                        if (!isFromFatherMotherImageView) {
                                            motherSelectionLayout.setVisibility(View.VISIBLE);
                                            motherImageView.setVisibility(View.GONE);
                                            motherImageView.setImageBitmap(null);
                                            mom = null;
                                            momId = "";
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });

        // Views and listeners are set up after the observers are attached. Both launcher
        // registrations also finish here, inside onCreate, as the Activity Result API requires.
        initializeViews();
        clickListeners();
        requestGalleryLauncher();
        camUCROPLauncher();
    }

    /**
     * Wires the gender buttons, the four photo entry points, the check button and the header
     * icons. The two radio layouts are set by hand, each one unchecking the other, and the choice
     * is saved so onResume can restore it.
     */
    private void clickListeners() {
        girlRadioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boyRadioLayout.setChecked(false);
                girlRadioLayout.setChecked(true);
                GenderValue = ConstantsValue.GENDER_VALUE_GIRL;
                //To maintain text color of boy & girl--->
                boySelectionTextView.setTextColor(getResources().getColor(R.color.boy_girl_text_color_gray));
                boySelectionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.male_icon, 0, 0, 0);
                girlSelectionTextView.setTextColor(getResources().getColor(R.color.white));
                girlSelectionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.female_icon, 0, 0, 0);
                // Saved so onResume selects the girl option again the next time this screen
                // resumes.
                PreferenceManager.putString(ConstantsValue.LAST_SELECTED_GENDERVALUE, ConstantsValue.GENDER_VALUE_GIRL);
                //To maintain text color of boy & girl--}
            }
        });

        boyRadioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boyRadioLayout.setChecked(true);
                girlRadioLayout.setChecked(false);
                GenderValue = ConstantsValue.GENDER_VALUE_BOY;
                //To maintain text color of boy & girl--->
                boySelectionTextView.setTextColor(getResources().getColor(R.color.white));
                boySelectionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.male_icon_white, 0, 0, 0);
                girlSelectionTextView.setTextColor(getResources().getColor(R.color.boy_girl_text_color_gray));
                girlSelectionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.female_icon_gry, 0, 0, 0);
                PreferenceManager.putString(ConstantsValue.LAST_SELECTED_GENDERVALUE, ConstantsValue.GENDER_VALUE_BOY);
                //To maintain text color of boy & girl--}
            }
        });

        fatherSelectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty picker marks a first selection, so a failed photo here resets
                // the slot.
                isFromFatherMotherImageView = false;
                selectImgPos = 1;
                cameraGalleryOptionForUser();
            }
        });

        motherSelectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgPos = 2;
                isFromFatherMotherImageView = false;
                cameraGalleryOptionForUser();
            }
        });

        // A tap on a shown photo marks a replacement, so a failed new photo keeps the current one.
        fatherImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgPos = 1;
                isFromFatherMotherImageView = true;
                cameraGalleryOptionForUser();
            }
        });

        motherImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgPos = 2;
                isFromFatherMotherImageView = true;
                cameraGalleryOptionForUser();
            }
        });

        checkBabyResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The father is checked before the mother. A slot counts as filled when either its
                // static bitmap or its id is set. For example, dad null with dadId empty opens the
                // father alert, while dad null with a non-empty dadId passes.
                if (dad == null && dadId.isEmpty()) {
                    photoMissingAlert(getResources().getString(R.string.fathers));
                    return;
                }
                if (mom == null && momId.isEmpty()) {
                    photoMissingAlert(getResources().getString(R.string.mothers));
                    return;
                }
                goToResultActivity();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToHelpActivity();
            }
        });
    }

    /**
     * Clears the result screen's one-time flag both in preferences and in its static field before
     * launching it. Then it passes the two ids and the three options and finishes, so Back from
     * the result does not return here.
     */
    private void goToResultActivity() {
        //Again Once Called Making Data set to Default(false)--->
        PreferenceManager.putBoolean("OneTimeCall", false);
        futurebaby_result.isOnceCalled = false;
        //Again Once Called Making Data set to Default(false)--}
        Intent intent = new Intent(checkfuturebaby.this, futurebaby_result.class);
        intent.putExtra(ConstantsValue.DAD_ID, dadId);
        intent.putExtra(ConstantsValue.MOM_ID, momId);
        intent.putExtra(ConstantsValue.GENDER_VALUE_KEY, GenderValue);
        intent.putExtra(ConstantsValue.AGE_VALUE_KEY, AgeValue);
        intent.putExtra(ConstantsValue.SMILE_VALUE_KEY, SmileValue);
        startActivity(intent);
        finish();
    }

    /**
     * Binds views, resets the static bitmaps and sets the boy option as the default look. It also
     * initializes PreferenceManager before its first read, creates the analytics objects, and uses
     * view model flags so the first-run help screen and the interstitial ad open at most once per
     * view model rather than on every recreation.
     */
    private void initializeViews() {
        iv_bg_cfb = findViewById(R.id.iv_bg_cfb);
        // The background drawable is loaded through Glide into the full-screen image view.
        Glide.with(checkfuturebaby.this).load(getDrawable(R.drawable.bm_result_bg)).into(iv_bg_cfb);
        tempFaceImageView = findViewById(R.id.tempImageViewFace);
        dad = null;
        mom = null;
        child = null;
        resultantBitmap = null;
        home = findViewById(R.id.checkbaby_home_icon);
        help = findViewById(R.id.checkbaby_help_icon);
        fatherImageView = findViewById(R.id.father_image_selection_imageview);
        motherImageView = findViewById(R.id.mother_image_selection_imageview);
        fatherSelectionLayout = findViewById(R.id.father_image_selection_layout);
        motherSelectionLayout = findViewById(R.id.mother_image_selection_layout);
        radioLayoutGroup = findViewById(R.id.radioLayoutGroup);
        boyRadioLayout = findViewById(R.id.checkbaby_boy_selection_checkbox);
        girlRadioLayout = findViewById(R.id.checkbaby_girl_selection_checkbox);
        boySelectionTextView = findViewById(R.id.boySelectionTextView);
        girlSelectionTextView = findViewById(R.id.girlSelectionTextView);
        checkBabyResultButton = findViewById(R.id.check_future_baby_button);

        animationView = findViewById(R.id.checkbaby_gif_top_view);

        // The button starts at half opacity and disabled; a successful parent result in the
        // observer restores it.
        checkBabyResultButton.setAlpha(0.5f);
        checkBabyResultButton.setClickable(false);
        checkBabyResultButton.setEnabled(false);

        //For Boy Selection by default--->
        boyRadioLayout.setChecked(true);
        //For Boy Selection by default--}

        //To maintain text color of boy & girl--->
        boySelectionTextView.setTextColor(getResources().getColor(R.color.white));
        boySelectionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.male_icon_white, 0, 0, 0);
        girlSelectionTextView.setTextColor(getResources().getColor(R.color.boy_girl_text_color_gray));
        girlSelectionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.female_icon_gry, 0, 0, 0);
        //To maintain text color of boy & girl--}

        //Reading Boolean Prefrences for Help Screen Shown once--->
        //Help Screen Shown--->
        PreferenceManager.init(checkfuturebaby.this);
        // Reads the stored flag for the help screen; the stored value alone does not decide,
        // because the view model flag below also guards the launch.
        isHelpScreenShown = PreferenceManager.getBoolean(ConstantsValue.FUTURE_BABY_HELP_SCREEN_SHOWN);
        //Help Screen Shown--}
        //Reading Boolean Prefrences for Help Screen Shown once--}

        lockIcon = findViewById(R.id.check_future_lock_icon);
        lockIcon.setVisibility(View.GONE);

        //FirebaseAnalytics & Performance------>
        analytics = FirebaseAnalytics.getInstance(checkfuturebaby.this);
        // Unstarted trace that keeps trace_align non-null before the first photo; detectFace
        // replaces it with a started trace for each photo.
        trace_align = FirebasePerformance.getInstance().newTrace(ConstantsValue.ALIGN_KEY);
        //FirebaseAnalytics & Performance------}

        //Moving to helperScreen on page Load for First Time Only--->
        if (!isHelpScreenShown && !viewModel.isHelperScreenShowOnce()) {
            moveToHelpActivity();
            viewModel.setHelperScreenShowOnce(true);
        }
        //Moving to helperScreen on page Load for First Time Only--}

        adManagerInstance = AdManager.getInstance(checkfuturebaby.this);

        // The interstitial is requested once per view model, so a recreated activity does not show
        // it again.
        if (!viewModel.isAdsShow()) {
            adManagerInstance.showISAds(this);
            viewModel.setAdsShow(true);
        }
    }

    private void moveToHelpActivity() {
        Intent intent = new Intent(checkfuturebaby.this, futurebaby_help.class);
        startActivity(intent);
    }

    /**
     * The system photo picker is limited to images; if no activity can handle the request, the
     * exception is only printed.
     */
    private void openGalleryToPickImage() {
        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the picker launcher and the crop launcher it feeds. A picked uri goes straight
     * into uCrop with a 1:1 frame and at most 512x512 output, written to a cache file named with
     * the current millis. The crop result is decoded and passed to detectFace with the current
     * selectImgPos.
     */
    private void requestGalleryLauncher() {
        pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                uri -> {
                    // A null uri means the picker was closed without a choice, so nothing else
                    // happens.
                    if (uri != null) {
                        // Directly launch UCrop with the Uri from PickVisualMedia
                        UCrop uCrop = UCrop.of(uri, android.net.Uri.fromFile(new File(getCacheDir(), "croppedImage_" + System.currentTimeMillis() + ".jpg")))
                                .withAspectRatio(1, 1) // Set aspect ratio as needed
                                .withMaxResultSize(512, 512); // Set max size
                        // cropActivityResultLauncher is assigned just below this lambda, but the
                        // lambda only runs after a pick, by which time that registration has
                        // finished.
                        cropActivityResultLauncher.launch(uCrop.getIntent(this));
                    }
                });
        cropActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The loader starts before decoding. detectFace is reached only when UCrop
                        // returned an output uri and it decoded to a bitmap; else the loader closes.
                        if (result.getResultCode() == RESULT_OK) {
                            viewModel.startLoading();
                            android.net.Uri resultUri = UCrop.getOutput(result.getData());
                            if (resultUri != null) {
                                try {
                                    // Decodes the cropped file through the content resolver; an
                                    // exception here is caught below, which stops the loader and
                                    // shows the no-face message.
                                    inputBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                                    if (inputBitmap != null) {
                                        detectFace(inputBitmap, selectImgPos);
                                    } else {
                                        viewModel.stopLoading();
                                        Toast.makeText(checkfuturebaby.this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    viewModel.stopLoading();
                                    Toast.makeText(checkfuturebaby.this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                viewModel.stopLoading();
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
     * Non-cancelable list dialog. Index 0 opens the camera path, 1 opens the photo picker, and 2
     * (cancel) only closes it. Whichever action runs relies on selectImgPos and
     * isFromFatherMotherImageView as the caller set them.
     */
    private void cameraGalleryOptionForUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.select_action)).setCancelable(false).setItems(new String[]{
                        getResources().getString(R.string.camera),
                        getResources().getString(R.string.gallery),
                        getResources().getString(R.string.cancel)
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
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
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openCameraToCaptureImage() {
        // FEATURE_CAMERA_ANY accepts a front, back or external camera; without any of them the
        // request ends with a log line only.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            checkCameraPermission();
        } else {
            Log.d(TAG, "Camera Not Available");
        }
    }

    /**
     * With permission already granted, capture starts at once. Otherwise the request launcher asks
     * for it, and its callback calls openCameraToCaptureImage again, which now finds it granted
     * and dispatches the capture.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            dispatchTakePictureIntent();
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * The camera app writes the full image to a FileProvider uri for imageFile. The authority
     * string has to match a provider declared for this app, with a path that covers files/images.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageFile = createImageFile();

        if (imageFile != null) {
            Uri photoUri = FileProvider.getUriForFile(
                    this,
                    "com.vv.facebaby.provider",
                    imageFile
            );
            // With EXTRA_OUTPUT set, the photo is stored at that uri instead of being returned in
            // the result intent, which is why handleCameraResult reads currentPhotoPath.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraLauncher.launch(takePictureIntent);
        }
    }

    /**
     * Creates files/images if needed and returns photo_<millis>.jpg inside it. Only the path is
     * built here, not the file, and it is stored in currentPhotoPath for the camera result.
     */
    private File createImageFile() {
        File imagesDir = new File(getFilesDir(), "images");
        if (!imagesDir.exists()) imagesDir.mkdirs();

        String fileName = "photo_" + System.currentTimeMillis() + ".jpg";
        File image = new File(imagesDir, fileName);
        currentPhotoPath = image.getAbsolutePath();
        Log.d(TAG, "Image file path: " + currentPhotoPath);
        return image;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pending capture path is stored under the same key that onCreate reads back.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    /**
     * Builds a file uri from the saved capture path and sends it to uCrop with a 1:1 frame and at
     * most 720x720 output, written to a crop_<millis>.jpg file in the files directory. The crop
     * result arrives in cropLauncher. A launch failure is only logged, and no loader has been
     * started at that point.
     */
    private void handleCameraResult() {
        if (currentPhotoPath == null) {
            Log.e(TAG, "Photo path is null");
            return;
        }

        File sourceFile = new File(currentPhotoPath);
        Uri sourceUri = Uri.fromFile(sourceFile);
        Uri destinationUri = Uri.fromFile(new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".jpg"));

        try {
            UCrop uCrop = UCrop.of(sourceUri, destinationUri)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(720, 720);

            Intent cropIntent = uCrop.getIntent(this);
            cropLauncher.launch(cropIntent); // UCrop result handled in cropLauncher
        } catch (Exception e) {
            Log.e(TAG, "UCrop launch failed: " + e.getMessage());
        }
    }

    /**
     * Shown when camera permission is denied. Its single button opens this app's system settings
     * page, addressed by a package: uri built from the app's own package name.
     */
    public void PermissionDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getResources().getString(R.string.you_need_to_enable_permissions_to_use_this_feature));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,getResources().getString(R.string.go_to_settings),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
    /**
     * Assigned in onCreate through camUCROPLauncher. cameraLauncher and requestPermissionLauncher
     * are instead registered in field initializers; both ways complete before the activity starts.
     */
    private ActivityResultLauncher<Intent> cropLauncher;

    /**
     * Only RESULT_OK moves on to cropping the captured file; a cancel or failure is only logged.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    handleCameraResult();
                } else {
                    Log.d(TAG, "Camera cancelled or failed");
                }
            });
    private Bitmap camBitmap = null;

    /**
     * Camera-side crop handler. The loader starts before decoding, and the decoded bitmap goes to
     * detectFace for the current selectImgPos. A decode IOException stops the loader and shows the
     * no-face message. A null output uri or a cancelled crop ends without starting the loader.
     */
    private void camUCROPLauncher() {
        cropLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        final Uri resultUri = UCrop.getOutput(result.getData());
                        if (resultUri != null) {
                            try {
                                viewModel.startLoading();
                                // If decoding returns null, detectFace treats it as NoFace and
                                // stops the loader itself.
                                camBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                                detectFace(camBitmap, selectImgPos);
                            } catch (IOException e) {
                                Log.e(TAG, "UCrop decode error: " + e.getMessage());
                                viewModel.stopLoading();
                                Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Log.d(TAG, "UCrop cancelled");
                    }
                });

    }

    /**
     * Shows a non-cancelable loader with a transparent window background so only the loader's own
     * content is visible; the user cannot dismiss it with Back.
     */
    private void startLoader(){
        mLoader = new loader(this);
        mLoader.setCancelable(false);
        mLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoader.show();
    }

    /**
     * Returns without action when the activity is null, destroyed or finishing; in those cases
     * onDestroy closes a loader that is still showing.
     */
    private void dismissLoader(Activity activity){
        Log.d("BTAG", "onCreate: <-  dismissLoader ->  1");
        if (activity == null || activity.isDestroyed() || activity.isFinishing())
            return;

        Log.d("BTAG", "onCreate: <-  dismissLoader ->  2");
        if (mLoader != null)
        {
            Log.d("BTAG", "onCreate: <-  dismissLoader ->  mLoader 3");
            if (mLoader.isShowing())
            {
                Log.d("BTAG", "onCreate: <-  dismissLoader ->  isShowing 4");
                mLoader.dismiss();
            }
        }
    }


    /**
     * Grant re-enters openCameraToCaptureImage, which checks again and dispatches the capture;
     * denial opens PermissionDialog.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),isGranted -> {
                if(isGranted) openCameraToCaptureImage();
                else {
                     PermissionDialog();
                }
            });



    /**
     * Validates one photo for the given slot. If it has exactly one face, no high-confidence
     * animal label and a box inside the image, it sends the padded face crop to
     * viewModel.callFaceApi while the device is online. Most failure branches stop the loader,
     * show a message, log a Status value such as NoFace, MultipleFaces, ImageCropError,
     * NoInternet, MemoryIssue or FaceDetectionError, and clear the slot bitmap unless a shown
     * photo was being replaced.
     */
    private void detectFace(Bitmap imageBitmap, int selectedImagePosition) {
        // Starts a new trace for each photo. Outcome branches below tag and stop it; on the API
        // path it keeps running until the parents observer stops it.
        trace_align = FirebasePerformance.getInstance().newTrace(ConstantsValue.ALIGN_KEY);
        trace_align.start();
        // A null or zero-sized bitmap ends here as NoFace, before any ML Kit work is done.
        if (imageBitmap == null || imageBitmap.getWidth() == 0 || imageBitmap.getHeight() == 0) {
            viewModel.stopLoading();
            if (!isFromFatherMotherImageView){
            if (selectedImagePosition == 1) dad = null;
            else if (selectedImagePosition == 2) mom = null;
            }
            Bundle bundle = new Bundle();
            bundle.putString("Status", "NoFace");
            analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
            trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "NoFace");
            trace_align.stop();
            Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
            return;
        }

        // Setup ML Kit options
        FaceDetectorOptions faceDetectorOptions = new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                .build();

        // Default on-device labeler, used only after exactly one face is found, so that
        // isNotAllowedFace can reject animal photos.
        ImageLabelerOptions labelOptions = ImageLabelerOptions.DEFAULT_OPTIONS;
        ImageLabeler imageLabeler = ImageLabeling.getClient(labelOptions);

        try {
            // Fast mode with no landmarks or classification, because only the face bounding box is
            // used.
            FaceDetector detector = FaceDetection.getClient(faceDetectorOptions);
            // Rotation 0 processes the bitmap in the orientation it already has.
            InputImage image = InputImage.fromBitmap(imageBitmap, 0);

            detector.process(image)
                    .addOnSuccessListener(faces -> {
                        Log.d(TAG, "detectFaces:<---TotalFaceCount:- " + faces.size());

                        // Exactly one face continues to labeling. For example, two faces give
                        // MultipleFaces and zero faces give NoFace.
                        if (faces.size() == 1) {
                            // Run label detection to check for unwanted objects
                            imageLabeler.process(image)
                                    .addOnSuccessListener(labels -> {
                                        // A rejected label only stops the loader and shows a
                                        // message; the slot bitmap and the trace are left as they
                                        // are.
                                        if (isNotAllowedFace(labels)) {
                                            viewModel.stopLoading();
                                            Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                                        } else {
                                            // Crop face area
                                            Rect faceBounds = faces.get(0).getBoundingBox();
                                            try {
                                                // cropToBBox returns null when the box is not fully
                                                // inside the image; that case becomes ImageCropError
                                                // below.
                                                Bitmap croppedBitmap = cropToBBox(this, imageBitmap, faceBounds);
                                                if (croppedBitmap != null) {
                                                    // When offline, the loader stops and a
                                                    // non-cancelable dialog explains why. Pressing OK
                                                    // clears the slot regardless of
                                                    // isFromFatherMotherImageView and shows its empty
                                                    // picker again.
                                                    if (!DeviceOnline.isDeviceOnline(checkfuturebaby.this)) {
                                                        viewModel.stopLoading();
                                                        new AlertDialog.Builder(checkfuturebaby.this)
                                                                .setTitle(getResources().getString(R.string.no_internet))
                                                                .setMessage(getResources().getString(R.string.internet_required))
                                                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        if (selectedImagePosition == 1){
                                                                            dad = null;
                                                                            dadId = "";
                                                                            fatherSelectionLayout.setVisibility(View.VISIBLE);
                                                                            fatherImageView.setVisibility(View.GONE);
                                                                        }else if (selectedImagePosition == 2){
                                                                            mom = null;
                                                                            momId = "";
                                                                            motherSelectionLayout.setVisibility(View.VISIBLE);
                                                                            motherImageView.setVisibility(View.GONE);
                                                                        }
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .setCancelable(false)
                                                                .create()
                                                                .show();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("Status", "NoInternet");
                                                        analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
                                                        trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "NoInternet");
                                                        trace_align.stop();

                                                    } else {
                                                        Log.d(TAG, "detectFace:<---Selected Image Position---> " + selectedImagePosition);
                                                        // Only slots 1 and 2 reach the API. The crop and
                                                        // slot go to the view model, and the father and
                                                        // mother outcomes are handled by the parents
                                                        // observer in onCreate.
                                                        if (selectedImagePosition == 1 || selectedImagePosition == 2) {
                                                            viewModel.callFaceApi(croppedBitmap, selectedImagePosition);
                                                        } else {
                                                            viewModel.stopLoading();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("Status", "MemoryIssue");
                                                            analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
                                                            trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "MemoryIssue");
                                                            trace_align.stop();
                                                            Toast.makeText(this, getResources().getString(R.string.something_went_wong), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                } else {
                                                    // The box was outside the image bounds, so the
                                                    // outcome is logged as a crop error with the no-face
                                                    // message.
                                                    viewModel.stopLoading();
                                                    if (!isFromFatherMotherImageView){
                                                    if (selectedImagePosition == 1) dad = null;
                                                    else if (selectedImagePosition == 2) mom = null;
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("Status", "ImageCropError");
                                                    analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
                                                    trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "ImageCropError");
                                                    trace_align.stop();
                                                    Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                                                }
                                            } catch (Exception e) {
                                                // Any exception while cropping or checking
                                                // connectivity follows the same ImageCropError
                                                // outcome as a null crop.
                                                viewModel.stopLoading();
                                                if (!isFromFatherMotherImageView) {
                                                    if (selectedImagePosition == 1) {
                                                        dad = null;
                                                    } else if (selectedImagePosition == 2) {
                                                        mom = null;
                                                    }
                                                }
                                                Bundle bundle = new Bundle();
                                                bundle.putString("Status", "ImageCropError");
                                                analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
                                                trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "ImageCropError");
                                                trace_align.stop();
                                                Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                                                Log.e(TAG, "detetctFace:<---Exception in croppingBitmap---> " + e.getMessage());
                                            }
                                        }
                                    })
                                    .addOnFailureListener(e -> {
                                        // A labeling failure only stops the loader and shows the
                                        // message, leaving the slot and the trace untouched.
                                        viewModel.stopLoading();
                                        Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                                    });
                        } else if (faces.size() > 1) {
                            // Several faces would leave it unclear which person to use, so the
                            // photo is refused with its own message.
                            if (!isFromFatherMotherImageView){
                            if (selectedImagePosition == 1) dad = null;
                            else if (selectedImagePosition == 2) mom = null;
                            }
                            viewModel.stopLoading();
                            Bundle bundle = new Bundle();
                            bundle.putString("Status", "MultipleFaces");
                            analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
                            trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "MultipleFaces");
                            trace_align.stop();
                            Toast.makeText(this, getResources().getString(R.string.select_photo_with_single_face), Toast.LENGTH_LONG).show();
                        } else {
                            viewModel.stopLoading();
                            if (!isFromFatherMotherImageView){
                            if (selectedImagePosition == 1) dad = null;
                            else if (selectedImagePosition == 2) mom = null;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("Status", "NoFace");
                            analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
                            trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "NoFace");
                            trace_align.stop();
                            Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                        }
                    })
                    .addOnFailureListener(e -> {
                        // A face detection failure is reported the same way as finding no face.
                        viewModel.stopLoading();
                        if (!isFromFatherMotherImageView) {
                            if (selectedImagePosition == 1) {
                                dad = null;
                            } else if (selectedImagePosition == 2) {
                                mom = null;
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("Status", "NoFace");
                        analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
                        trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "NoFace");
                        trace_align.stop();
                        Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "<---Failuer in FaceDetection:- " + e);
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while creating the clients or the input image, logged as
            // FaceDetectionError.
            viewModel.stopLoading();
            if (!isFromFatherMotherImageView){
            if (selectedImagePosition == 1) dad = null;
            else if (selectedImagePosition == 2) mom = null;
            }
            Bundle bundle = new Bundle();
            bundle.putString("Status", "FaceDetectionError");
            analytics.logEvent(ConstantsValue.ALIGN_KEY, bundle);
            trace_align.putAttribute(ConstantsValue.ALIGN_KEY, "FaceDetectionError");
            trace_align.stop();
            Toast.makeText(this, getResources().getString(R.string.no_face_detected), Toast.LENGTH_LONG).show();
            Log.e(TAG, "detetctFace:<---Exception in FaceDetection---> " + e.getMessage());
        }
    }

    /**
     * Returns the box grown by 80 px on each side and clipped to the image, or null. Example: a
     * 500x500 image with box left 100, top 120, right 300, bottom 340 passes the bounds check. The
     * crop then starts at 20,40 and is min(500,380)-20 = 360 wide and min(500,420)-40 = 380 high.
     */
    private Bitmap cropToBBox(Context context, Bitmap image, Rect bbox) {
        if (context == null || image == null || bbox == null) {
            Log.e(TAG, "cropToBBox:<---Image & BBox is null--->");
            return null;
        }
        try {
            // The box has to lie fully inside the image; for example, a box with left -5 returns
            // null rather than being clamped.
            if (bbox.left >= 0 && bbox.top >= 0 && bbox.left + bbox.width() <= image.getWidth() && bbox.top + bbox.height() <= image.getHeight()) {
                int padding = 80;
                // Padding is clipped at the image edge; for example, left 50 gives max(0, -30) =
                // 0.
                int left = Math.max(0, bbox.left - padding);
                int top = Math.max(0, bbox.top - padding);
                int width = Math.min(image.getWidth(), bbox.right + padding) - left;
                int height = Math.min(image.getHeight(), bbox.bottom + padding) - top;
                return Bitmap.createBitmap(image, left, top, width, height);
            }
           return null;
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, "Not able to detect face properly!", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "cropToBBox:<---Exception Crop Image---> " + e.getMessage());
            return null;
        }
    }

    /**
     * Reapplies insets and re-enables the photo entry points 200 ms after resume, having disabled
     * them in onPause. It then restores the saved gender; if the preference holds neither value,
     * the current selection stays.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ViewCompat.requestApplyInsets(findViewById(R.id.main));
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewSetClickable();
            }
        }, 200);
        //For Selecting Last Prefrences Boy&Girl--->
        if (PreferenceManager.getString(ConstantsValue.LAST_SELECTED_GENDERVALUE).equals(ConstantsValue.GENDER_VALUE_BOY)) {
            boyRadioLayout.setChecked(true);
            GenderValue = ConstantsValue.GENDER_VALUE_BOY;
            //To maintain text color of boy & girl--->
            boySelectionTextView.setTextColor(getResources().getColor(R.color.white));
            boySelectionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.male_icon_white, 0, 0, 0);
            girlSelectionTextView.setTextColor(getResources().getColor(R.color.boy_girl_text_color_gray));
            girlSelectionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.female_icon_gry, 0, 0, 0);
        } else if (PreferenceManager.getString(ConstantsValue.LAST_SELECTED_GENDERVALUE).equals(ConstantsValue.GENDER_VALUE_GIRL)) {
            girlRadioLayout.setChecked(true);
            GenderValue = ConstantsValue.GENDER_VALUE_GIRL;
            //To maintain text color of boy & girl--->
            boySelectionTextView.setTextColor(getResources().getColor(R.color.boy_girl_text_color_gray));
            boySelectionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.male_icon, 0, 0, 0);
            girlSelectionTextView.setTextColor(getResources().getColor(R.color.white));
            girlSelectionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.female_icon, 0, 0, 0);
        }
        //For Selecting Last Prefrences Boy&Girl--}

    }

    @Override
    protected void onPause() {
        super.onPause();
        viewSetUnClickable();
    }

    /**
     * Closes the ad manager's loader for this activity and this screen's loader if it is still
     * showing, including when dismissLoader returned early because the activity was finishing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManagerInstance != null) {
            adManagerInstance.dismissLoader(this);
        }
        if (mLoader != null && mLoader.isShowing()) mLoader.dismiss();
    }

    @Override
    public void onAdvertiseComplete(int type) {}

    /**
     * Covers both the empty pickers and the shown photos, so neither way of choosing a photo
     * responds while the activity is paused.
     */
    private void viewSetUnClickable() {
        fatherSelectionLayout.setClickable(false);
        motherSelectionLayout.setClickable(false);
        fatherImageView.setClickable(false);
        motherImageView.setClickable(false);
    }

    private void viewSetClickable() {
        fatherSelectionLayout.setClickable(true);
        motherSelectionLayout.setClickable(true);
        fatherImageView.setClickable(true);
        motherImageView.setClickable(true);
    }

    /**
     * Title and message join the localized parent name with fixed strings. OK picks the slot by
     * comparing the name with the same resource strings and opens the chooser, marking it as a
     * replacement when that parent's bitmap already exists; Cancel only closes the dialog.
     */
    private void photoMissingAlert(String name) {
        AlertDialog alertDialog = new AlertDialog.Builder(checkfuturebaby.this)
                .setTitle(name+" "+getResources().getString(R.string.photo_missing))
                .setMessage(getResources().getString(R.string.please_select)+ " " + name + " "+getResources().getString(R.string.photo_dot))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (name.equals(getResources().getString(R.string.fathers))) {
                            isFromFatherMotherImageView = dad != null;
                        selectImgPos = 1;
                        cameraGalleryOptionForUser();
                        } else if (name.equals(getResources().getString(R.string.mothers))) {
                            isFromFatherMotherImageView = mom != null;
                            selectImgPos = 2;
                            cameraGalleryOptionForUser();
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
                .create();
        alertDialog.show();
    }

    /**
     * Returns true when any label is exactly one of six animal names with confidence above 0.6.
     * For example, Dog at 0.61 rejects the photo, while Dog at 0.60 or dog in lower case does not.
     * A null or empty list allows the photo.
     */
    private boolean isNotAllowedFace(List<ImageLabel> labels) {
        if (labels == null || labels.isEmpty()) return false;
        List<String> disallowedLabels = Arrays.asList(new String[]{"Dog", "Cat", "Bird", "Pet", "Horse", "Bear"});
        for (ImageLabel label : labels) {
            String text = label.getText();
            float confidence = label.getConfidence();

            // Check for disallowed labels with high confidence
            if (disallowedLabels.contains(text) && confidence > 0.6f) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the bitmap as JPEG at quality 80 to a fixed name in the cache directory, replacing
     * any earlier file. The stream is closed by try-with-resources, and an IOException is only
     * logged.
     */
    private void saveBitmapToFile(Bitmap bitmap, String filename) {
        try {
            File file = new File(getCacheDir(), filename);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                Log.d(TAG, "saveBitmapToFile:<---ImageSaved---> " + filename);
            }
        } catch (IOException e) {
            Log.e(TAG, "saveBitmapToFile:<---Exception---> " + e.getMessage());
        }

    }
}
