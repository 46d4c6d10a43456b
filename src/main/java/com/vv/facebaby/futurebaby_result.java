/*
 * Shows a generated baby image for two parent IDs passed in the launching intent, and lets the
 * user change the result's gender, age and smile, each change sending a new request through
 * FutureBabyResultViewModel. onCreate sets up edge-to-edge insets, restores the age and smile
 * picks on recreation, then runs initializeViews (intent extras, cached parent photos, default
 * picks), clickListeners (radio groups, share, download, home) and observers (LiveData to UI), in
 * that order. Each radio listener maps its index to a ConstantsValue string, skips the request
 * when the index equals the view model's last one, starts a performance trace, checks connectivity
 * and calls sendIdToGetResult. Loading states swap the result image for a GIF and a dot animation
 * driven by handler and myRunnable, and disable the controls. Share and download hide parts of the
 * layout, capture a screenshot after 300 ms, and hand it to takeSSandSaveShareIt, which saves it
 * to the gallery or shares it from an internal file.
 */
package com.vv.facebaby;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.jaouan.compoundlayout.RadioLayout;
import com.jaouan.compoundlayout.RadioLayoutGroup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vv.facebaby.ViewModel.FutureBabyResultViewModel;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Objects;

/**
 * Screen activity whose selection state lives in plain fields (the selected indexes and their
 * string forms) that the radio listeners update before each request, while the view model keeps
 * the last requested indexes used to drop repeated picks.
 */
public class futurebaby_result extends BaseActivity implements AdManager.AdvertiseCallback {

    private static final String TAG = "futurebaby_resultTAG";
    /**
     * Set once in onCreate from the current configuration; it picks the container the screenshot
     * captures and whether tapping the customize area toggles the panel.
     */
    boolean isLandscapeMode = false;
    RoundedImageView fatherImage, motherImage, resultFinalImageView;
    /**
     * dadID and momID come from intent extras; the other three are the string forms of the current
     * picks and are kept in step with selectedGender, selectedAge and selectedSmile by the radio
     * listeners.
     */
    String dadID = "", momID = "", genderValue = "", ageValue = "", smileValue = "";
    ConstraintLayout cl_land_result_parent, parentLayout, finalLayout;
    TextView generatingBabyTextView;
    /**
     * Static, so its value is shared by every instance of this activity in the process; it lets
     * the showFatherMotherImages observer call setFatherMotherImages only once, and a recreated
     * activity sets it to true so it does not repeat the first request.
     */
    static boolean isOnceCalled;
    /**
     * Dot animation task created in animateTextView and removed in
     * showResultImageViewAndHideAnimation and onDestroy.
     */
    Runnable myRunnable;
    /**
     * Whether the portrait customize panel (HideShowLayout) is open; the radio listeners and the
     * purchase button reset it to false when they collapse the panel.
     */
    boolean isExpanded = false;
    /**
     * Chooses between the man and woman icon sets for the age buttons; false only when girl is
     * selected.
     */
    boolean isMaleSelected = true;
    private FutureBabyResultViewModel viewModelFace;
    Handler handler;
    /**
     * Number of dots appended to the generating text, cycling from 0 to 3 in animateTextView.
     */
    int DotCount = 0;
    RadioLayoutGroup genderRadioGroup, ageRadioGroup, smileRadioGroup;
    RadioLayout male, female, age1, age2, age0;
    RadioLayout smile0, smile1, smile2;
    ImageView maleIV, femaleIV, smile0IV, smile1IV, smile2IV, age0IV, age1IV, age2IV,slide_up_down,home;
    Bitmap dadBitmap, momBitmap;
    LinearLayout HideShowLayout;
    ImageView purchase_bs;
    ImageView gifBabyImageView,resultbaby_gif_top_view;
    boolean isPurchased;
    ImageView iv_bg_fbr,shareButton,downloadButton;
    Bitmap resultantBitmap;
    FirebaseAnalytics analytics;
    Trace trace;
    LinearLayout notCaptureLinearLayout;
    private RelativeLayout notCaptureRelativeLayout;
    HashMap<String, String> selectedOrderedItems = new HashMap<>();
    /**
     * Index codes: gender 0 boy and 1 girl; age 0 child, 1 man, 2 old man; smile 0 sad, 1 normal,
     * 2 happy. The defaults match defaultRadioSelected, which checks age0 and smile1.
     */
    int selectedGender = 0, selectedAge = 0, selectedSmile = 1;
    /**
     * Static flag shared across instances; initializeViews clears it each time the screen is
     * built.
     */
    public static boolean fromPurchase;
    String isFirstTimeBabyGenerated="";
    private final int lastSelectedSmile = -1;

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save selected age and smile values
        outState.putInt("selectedAge", selectedAge);
        outState.putInt("selectedSmile", selectedSmile);
        outState.putString("ageValue", ageValue); // Save current age value
        outState.putString("smileValue", smileValue); // Save current smile value

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge is enabled before the content view is set, so the layout is measured
        // against the full window and the insets listener below supplies the padding.
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_futurebaby_result);
        // Pads only left, right and bottom by the system bar insets; the top stays 0 so the
        // content draws under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.futureBabyMainLayout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // False asks for light status bar icons, which suit the dark top image.
        insetsController.setAppearanceLightStatusBars(false);

        // Orientation is read once here; any value other than landscape or portrait leaves
        // isLandscapeMode at its default false.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscapeMode = true;
            Log.d("RoTAG", "Landscape mode onCreate");
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("RoTAG", "Portrait mode onCreate");
            isLandscapeMode = false;
        }

        // Created before any loading observer can call animateTextView or
        // showResultImageViewAndHideAnimation, which both use this field.
        handler = new Handler();
        // A ViewModel survives configuration changes, so on rotation the same instance, with its
        // last result and last selected indexes, is returned here.
        viewModelFace = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(FutureBabyResultViewModel.class);

        // Only on recreation: the defaults in getInt and getString apply when a key is missing,
        // for example age 0 and smile 1 (normal).
        if (savedInstanceState != null) {
            // Retrieve saved state
            selectedAge = savedInstanceState.getInt("selectedAge", 0); // Default to 0 if not found
            selectedSmile = savedInstanceState.getInt("selectedSmile", 1); // Default to 1 if not found
            ageValue = savedInstanceState.getString("ageValue", ConstantsValue.AGE_VALUE_CHILD); // Default age value
            smileValue = savedInstanceState.getString("smileValue", ConstantsValue.SMILE_VALUE_NORMAL); // Default smile value

            // Log retrieved values
            Log.d(TAG, "onCreate:savedInstanceState <--- selected age ---> " + selectedAge);
            Log.d(TAG, "onCreate:savedInstanceState <--- selected smile ---> " + selectedSmile);
            Log.d(TAG, "onCreate:savedInstanceState <--- ageValue ---> " + ageValue);
            Log.d(TAG, "onCreate:savedInstanceState <--- smileValue ---> " + smileValue);

            // Initialize last selected values in viewModelFace
            viewModelFace.setLastSelectedAge(selectedAge);
            viewModelFace.setLastSelectedSmile(selectedSmile);
        }


        // True only on first creation, which makes initializeViews check the default radios and
        // start the first request; on recreation it only marks isOnceCalled.
        initializeViews(savedInstanceState == null);

        // Listeners are attached after initializeViews, so the default radio checks made there run
        // before any group listener exists and send no request.
        clickListeners();


        // Observers are registered last; LiveData delivers a value already set in the view model
        // to an observer once it becomes active, so values set during initializeViews still reach
        // these handlers.
        observers();
    }


    private void initializeViews(boolean first_creation) {

        // PreferenceManager must be initialized before the getString call below and before any
        // other preference read or write on this screen.
        PreferenceManager.init(this);
        // A snapshot of the static purchase flag at screen creation; later changes to
        // IAPCheckNew.isPurchased are not picked up here.
        isPurchased = IAPCheckNew.isPurchased;
        isFirstTimeBabyGenerated=PreferenceManager.getString(ConstantsValue.IS_FIRST_TIME_BABYGENERATED);
        // Reset on every creation of the screen, so a true value set elsewhere does not carry into
        // a new visit.
        fromPurchase = false;

        iv_bg_fbr = findViewById(R.id.iv_bg_fbr);
        resultbaby_gif_top_view = findViewById(R.id.resultbaby_gif_top_view);
        // Backgrounds are loaded through Glide, which decodes and sizes the drawables to the
        // target views.
        Glide.with(this).load(getDrawable(R.drawable.bm_result_bg)).into(iv_bg_fbr);
        Glide.with(this).load(getDrawable(R.drawable.bm_result_image_top)).into(resultbaby_gif_top_view);

        // final baby image views
        home = findViewById(R.id.resultbaby_home_icon);
        gifBabyImageView = findViewById(R.id.result_gif_image_view);
        fatherImage = findViewById(R.id.result_fatherImageView);
        motherImage = findViewById(R.id.result_motherImageView);
        generatingBabyTextView = findViewById(R.id.result_getting_textview);
        resultFinalImageView = findViewById(R.id.result_final_imageview);

        // get ID from intent
        dadID = getIntent().getStringExtra(ConstantsValue.DAD_ID);
        momID = getIntent().getStringExtra(ConstantsValue.MOM_ID);
        Log.d(TAG, "initializeViews: "+dadID+"   "+momID);

        // genderValue must be present: equals is called on it directly, so a missing extra throws
        // NullPointerException; any value other than the girl constant counts as male.
        genderValue = getIntent().getStringExtra(ConstantsValue.GENDER_VALUE_KEY);
        isMaleSelected = !genderValue.equals(ConstantsValue.GENDER_VALUE_GIRL);
        // These intent values replace the strings restored in onCreate, while the restored
        // selectedAge and selectedSmile indexes stay as they were.
        ageValue = getIntent().getStringExtra(ConstantsValue.AGE_VALUE_KEY);
        smileValue = getIntent().getStringExtra(ConstantsValue.SMILE_VALUE_KEY);

        // firebase
        analytics = FirebaseAnalytics.getInstance(this);
        // Each request made from this screen replaces this trace with a started one
        // (startBabyGeneratedTrace).
        trace = FirebasePerformance.getInstance().newTrace(ConstantsValue.BABYGENERATED_KEY);

        // customize relative layout
        finalLayout = findViewById(R.id.result_final_layout);
        slide_up_down = findViewById(R.id.slide_up_down_button);
        HideShowLayout = findViewById(R.id.linearHideShowLayout);
        purchase_bs = findViewById(R.id.bottomsheet_purchaseicon);
        // The purchase icon starts hidden and disabled, so its click listener only runs if other
        // code shows and enables it.
        purchase_bs.setVisibility(View.INVISIBLE);
        purchase_bs.setEnabled(false);
        parentLayout = findViewById(R.id.futureBabyMainLayout);
        shareButton = findViewById(R.id.futurebabyResultShareButton);
        downloadButton = findViewById(R.id.futurebabyResultDownloadButton);
        notCaptureLinearLayout = findViewById(R.id.linearLayout2);
        notCaptureRelativeLayout = findViewById(R.id.customizeBabyButtonParentLayout);

        // All radio layouts, groups and icons must be looked up before defaultRadioSelected and
        // clickListeners use them.
        initializeRadioGroups();
        initializeRadioLayoutGroups();
        initializeRadioImageViews();

       // The panel container itself takes no clicks or focus, so only its radio children respond.
       HideShowLayout.setClickable(false);
       HideShowLayout.setFocusable(false);
       HideShowLayout.setFocusableInTouchMode(false);


        // caching images
        dadBitmap = loadBitmapFromFile("father.jpg");
        momBitmap = loadBitmapFromFile("mother.jpg");

        // A missing photo falls back to a placeholder drawable, so the view model always receives
        // a non-null drawable for each parent.
        if (dadBitmap != null) {
            BitmapDrawable dadBitmapDrawable = new BitmapDrawable(getResources(), dadBitmap);
            viewModelFace.setFatherImageBitmap(dadBitmapDrawable);
            Log.d(TAG, "initializeViews:<---dad image found ");
        } else {
            Log.d(TAG, "initializeViews:<---dad image not found ");
            viewModelFace.setFatherImageBitmap(ContextCompat.getDrawable(this, R.drawable.father_placeholder));
        }
        if (momBitmap != null) {
            BitmapDrawable motherBitmapDrawable = new BitmapDrawable(getResources(),momBitmap);
            viewModelFace.setMotherImageBitmap(motherBitmapDrawable);
        } else {
            viewModelFace.setMotherImageBitmap(ContextCompat.getDrawable(this, R.drawable.mother_placeholder));
        }
        // First creation: check the default radios, ask the view model to trigger the parent-image
        // step that the getShowFatherMotherImages observer answers with setFatherMotherImages, and
        // record OneTimeCall in preferences.
        if (first_creation) {
            Log.d(TAG, "initializeViews: <--- saved instance is null, first creation of activity --->");
            defaultRadioSelected();
            viewModelFace.triggerSetFatherMotherImages();
            PreferenceManager.putBoolean("OneTimeCall", true);
        } else {
            // On recreation the first request is not repeated, because the showFatherMotherImages
            // observer checks this flag.
            isOnceCalled = true;
        }
    }


    private void observers() {
        // True shows the loading GIF and disables every selection and action control; any other
        // value, including null, clears the GIF and enables them.
        viewModelFace.getShowLoading().observe(this, showLoading -> {
            if (Boolean.TRUE.equals(showLoading)) {
                Log.d("GifTAG", "onCreate: <-- showLoader --->");
                Glide.with(this).asGif().load(R.drawable.geeting_result).into(gifBabyImageView);
                clickEnableDisable(false);

            } else {
                Log.d("GifTAG", "onCreate: <-- dismiss showLoader --->");
                gifBabyImageView.setImageDrawable(null);
                clickEnableDisable(true);

            }
        });

        // A non-null message opens a non-cancelable dialog whose only button finishes the
        // activity, so the user cannot stay on a screen without a result.
        viewModelFace.getShowErrorDialog().observe(this, errorMsg -> {
            if (errorMsg != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.no_internet))
                        .setMessage(errorMsg)
                        .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> finish())
                        .setCancelable(false);
                builder.create().show();
            }
        });

        // Reacts only to true, and only while isOnceCalled is false, so the first request is sent
        // at most once per process for this static flag.
        viewModelFace.getShowFatherMotherImages().observe(this, shouldShowFirst -> {
            if (shouldShowFirst != null) {
                if (shouldShowFirst) {
                    Log.d("setFather", "onCreate: showFatherMotherImages");
                    if (!isOnceCalled) {
                        isOnceCalled = true;
                        setFatherMotherImages();
                    }
                }
            }
        });

        // Each trigger event resends the current selection through getResult; the event value
        // itself is not read.
        viewModelFace.getTriggerResultEvent().observe(this, event -> {
            Log.d(TAG, "Observer received -> calling getResult()");
            getResult();
        });

        // A null bitmap is ignored; a real one marks the current trace as a success, stops it,
        // shows the image and re-enables the controls.
        viewModelFace.getBabyResult().observe(this, bitmap -> {
            Log.d(TAG, "onCreate: " + bitmap);

            if (bitmap != null) {
                trace.putAttribute(ConstantsValue.BABYGENERATED_KEY, "Success");
                trace.stop();
                resultFinalImageView.setImageBitmap(bitmap);
                clickEnableDisable(true);
            }
        });
        // isLoading is unboxed in the if test, so the view model must post true or false and never
        // null; true swaps the result image for the GIF and dot animation, false swaps back.
        viewModelFace.isLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                Log.d(TAG, "onCreate: <-- isLoading --->  "+isLoading);
                if (isLoading) {
                    clickEnableDisable(false);
                    hideResultImageViewAndShowAnimation();

                } else {
                    clickEnableDisable(true);
                    showResultImageViewAndHideAnimation();
                }
            }
        });
        // Runs for every posted error: logs a Fail analytics event, stops the current trace, shows
        // a toast and finishes the activity 200 ms later, so the toast is posted before the screen
        // closes.
        viewModelFace.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                Bundle bundle = new Bundle();
                bundle.putString("Status", "Fail");
                analytics.logEvent(ConstantsValue.BABYGENERATED_KEY,bundle);
                trace.putAttribute(ConstantsValue.BABYGENERATED_KEY, "Fail");
                trace.stop();

                Toast.makeText(futurebaby_result.this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();

                    }
                },200);
                clickEnableDisable(true);

            }
        });
        // Every emission asks for the in-app review flow; the posted value is not checked.
        viewModelFace.shouldShowFirstResult().observe(this, shouldShowFirstResult -> {
            showRate();
        });
        // Parent drawables from the view model are drawn into the rounded parent views; null is
        // only logged, leaving the previous image in place.
        viewModelFace.getFatherImageBitmap().observe(this, bitmap -> {
            if (bitmap != null) {
                Log.d(TAG, "onChanged:<---Father bitmap is not null---> ");
                Glide.with(futurebaby_result.this).load(bitmap).into(fatherImage);
            } else {
                Log.d(TAG, "onChanged:<---Father bitmap is null---> ");

            }

        });
        viewModelFace.getMotherImageBitmap().observe(this, bitmap -> {
            if (bitmap != null) {
                Log.d(TAG, "onChanged:<---Mother bitmap is not null---> ");
                Glide.with(futurebaby_result.this).load(bitmap).into(motherImage);
            } else {
                Log.d(TAG, "onChanged:<--Mother bitmap is null---> ");

            }
        });

    }

  /**
   * Single switch for the eight radio layouts and the share and download buttons, used by the
   * loading observers and after a result arrives so the user cannot start a second request or
   * capture a half-loaded screen.
   */
  public void clickEnableDisable(boolean clickEnableDisable)
  {
     male.setEnabled(clickEnableDisable);
     female.setEnabled(clickEnableDisable);
     age0.setEnabled(clickEnableDisable);
     age1.setEnabled(clickEnableDisable);
     age2.setEnabled(clickEnableDisable);
     smile0.setEnabled(clickEnableDisable);
     smile1.setEnabled(clickEnableDisable);
     smile2.setEnabled(clickEnableDisable);
     shareButton.setEnabled(clickEnableDisable);
     downloadButton.setEnabled(clickEnableDisable);
      Log.d(TAG, "onCreate: <-- clickEnableDisable --->  "+clickEnableDisable);
  }

    private void clickListeners() {

        //home
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the static parent references held by checkfuturebaby before closing, the
                // same cleanup as onBackPressed.
                if (checkfuturebaby.dad != null) {
                    checkfuturebaby.dad = null;
                }
                if (checkfuturebaby.mom != null) {
                    checkfuturebaby.mom = null;
                }
                finish();


            }
        });
        // Only portrait toggles the panel here; in landscape the radio listeners keep
        // HideShowLayout visible. The arrow shows layout_down while the panel is open and
        // layout_up while closed.
        notCaptureRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLandscapeMode) {
                    if (!isExpanded) {
                        HideShowLayout.setVisibility(View.VISIBLE);
                        slide_up_down.setVisibility(View.GONE);
                        slide_up_down.setVisibility(View.VISIBLE);
                        slide_up_down.setImageResource(R.drawable.layout_down);
                        isExpanded = true;
                    } else {
                        HideShowLayout.setVisibility(View.GONE);
                        slide_up_down.setVisibility(View.GONE);
                        slide_up_down.setVisibility(View.VISIBLE);
                        slide_up_down.setImageResource(R.drawable.layout_up);
                        isExpanded = false;
                    }
                }
            }
        });
        //purchase button of bottom sheet
        purchase_bs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideShowLayout.setVisibility(View.GONE);
                slide_up_down.setImageResource(R.drawable.layout_up);
                isExpanded = false;
                FirebaseConstants.PlaceValue = "purchase_button_baby_result";
            }
        });

        // Gender picks: the panel closes in portrait, the gender and age icons are redrawn for the
        // new gender, genderValue is set from selectedGender, and a request goes out only if the
        // index differs from the view model's last gender.
        genderRadioGroup.setOnCheckedChangeListener(new RadioLayoutGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioLayoutGroup group, int checkedId) {
                // Landscape keeps the panel visible at all times; portrait closes it after each
                // pick and resets the arrow and isExpanded.
                if(isLandscapeMode)
                {
                    HideShowLayout.setVisibility(View.VISIBLE);
                }else
                {
                    HideShowLayout.setVisibility(View.GONE);
                    slide_up_down.setImageResource(R.drawable.layout_up);
                    isExpanded = false;
                }
                // Example: with age index 1 selected, tapping female sets selectedGender 1, draws
                // woman0, woman1_s and woman2, and the block below sets genderValue to the girl
                // constant.
                if (group.getCheckedRadioLayoutId() == male.getId()) {
                    if (genderValue.equals(ConstantsValue.GENDER_VALUE_BOY)) {
                        maleIV.setImageResource(R.drawable.male_select);
                        femaleIV.setImageResource(R.drawable.female_deselect);

                        isMaleSelected = true;
                        selectedGender = 0;
                        if (selectedAge == 0) {
                            age0IV.setImageResource(R.drawable.man0_s);
                            age1IV.setImageResource(R.drawable.man1);
                            age2IV.setImageResource(R.drawable.man2);

                        } else if (selectedAge == 1) {
                            age0IV.setImageResource(R.drawable.man0);
                            age1IV.setImageResource(R.drawable.man1_s);
                            age2IV.setImageResource(R.drawable.man2);

                        } else if (selectedAge == 2) {
                            age0IV.setImageResource(R.drawable.man0);
                            age1IV.setImageResource(R.drawable.man1);
                            age2IV.setImageResource(R.drawable.man2_s);

                        }

                    } else {
                        maleIV.setImageResource(R.drawable.male_select);
                        femaleIV.setImageResource(R.drawable.female_deselect);

                        isMaleSelected = true;
                        selectedGender = 0;
                        if (selectedAge == 0) {
                            age0IV.setImageResource(R.drawable.man0_s);
                            age1IV.setImageResource(R.drawable.man1);
                            age2IV.setImageResource(R.drawable.man2);

                        } else if (selectedAge == 1) {
                            age0IV.setImageResource(R.drawable.man0);
                            age1IV.setImageResource(R.drawable.man1_s);
                            age2IV.setImageResource(R.drawable.man2);

                        } else if (selectedAge == 2) {
                            age0IV.setImageResource(R.drawable.man0);
                            age1IV.setImageResource(R.drawable.man1);
                            age2IV.setImageResource(R.drawable.man2_s);

                        }
                    }

                } else if (group.getCheckedRadioLayoutId() == female.getId()) {
                    if (genderValue.equals(ConstantsValue.GENDER_VALUE_GIRL)) {

                        femaleIV.setImageResource(R.drawable.female_select);
                        maleIV.setImageResource(R.drawable.male_deselect);
                        selectedGender = 1;
                        isMaleSelected = false;
                        if (selectedAge == 0) {
                            age0IV.setImageResource(R.drawable.woman0_s);
                            age1IV.setImageResource(R.drawable.woman1);
                            age2IV.setImageResource(R.drawable.woman2);

                        } else if (selectedAge == 1) {
                            age0IV.setImageResource(R.drawable.woman0);
                            age1IV.setImageResource(R.drawable.woman1_s);
                            age2IV.setImageResource(R.drawable.woman2);

                        } else if (selectedAge == 2) {
                            age0IV.setImageResource(R.drawable.woman0);
                            age1IV.setImageResource(R.drawable.woman1);
                            age2IV.setImageResource(R.drawable.woman2_s);

                        }
                    } else {

                        femaleIV.setImageResource(R.drawable.female_select);
                        maleIV.setImageResource(R.drawable.male_deselect);
                        selectedGender = 1;
                        isMaleSelected = false;
                        if (selectedAge == 0) {
                            age0IV.setImageResource(R.drawable.woman0_s);
                            age1IV.setImageResource(R.drawable.woman1);
                            age2IV.setImageResource(R.drawable.woman2);

                        } else if (selectedAge == 1) {
                            age0IV.setImageResource(R.drawable.woman0);
                            age1IV.setImageResource(R.drawable.woman1_s);
                            age2IV.setImageResource(R.drawable.woman2);

                        } else if (selectedAge == 2) {
                            age0IV.setImageResource(R.drawable.woman0);
                            age1IV.setImageResource(R.drawable.woman1);
                            age2IV.setImageResource(R.drawable.woman2_s);

                        }
                    }
                }
                // The string sent to the server is derived from the index, so genderValue always
                // matches the checked radio after a pick.
                if (selectedGender == 0) {
                    genderValue = ConstantsValue.GENDER_VALUE_BOY;
                } else if (selectedGender == 1) {
                    genderValue = ConstantsValue.GENDER_VALUE_GIRL;
                }

                // Same index as the last request means nothing changed, so no trace or request is
                // started.
                if (selectedGender == viewModelFace.getLastSelectedGender()) {
                    return;
                }
                // The last gender is stored before the connectivity check, so when offline the
                // value is updated even though the dialog then closes the screen.
                viewModelFace.setLastSelectedGender(selectedGender);
                startBabyGeneratedTrace();

                // Offline: a non-cancelable dialog whose OK button dismisses it and finishes the
                // activity 500 ms later; no request is sent.
                if (!DeviceOnline.isDeviceOnline(futurebaby_result.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(futurebaby_result.this)
                            .setTitle(getResources().getString(R.string.no_internet))
                            .setMessage(getResources().getString(R.string.internet_required))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            finish();
                                        }
                                    }, 500);
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    builder.create().show();

                    return;
                }

                // Sends all three strings and all three indexes, so the request always carries the
                // full current selection, not only the changed part.
                viewModelFace.sendIdToGetResult(dadID, momID, genderValue, ageValue, smileValue, selectedGender, selectedAge, selectedSmile);

            }

        });

        // Age picks: the three age icons are redrawn in the man or woman set chosen by
        // isMaleSelected, then ageValue is derived from the index.
        ageRadioGroup.setOnCheckedChangeListener(new RadioLayoutGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioLayoutGroup group, int checkedId) {
                if(isLandscapeMode)
                {
                    HideShowLayout.setVisibility(View.VISIBLE);
                }else
                {
                    HideShowLayout.setVisibility(View.GONE);
                    slide_up_down.setImageResource(R.drawable.layout_up);
                    isExpanded = false;
                }
                 // Example: checking age2 while male sets selectedAge 2, draws man0, man1 and
                 // man2_s, and ageValue becomes the old-man constant.
                 if (group.getCheckedRadioLayoutId() == age0.getId()) {
                    selectedAge = 0;

                    if (isMaleSelected) {
                        age0IV.setImageResource(R.drawable.man0_s);
                        age1IV.setImageResource(R.drawable.man1);
                        age2IV.setImageResource(R.drawable.man2);

                    } else {
                        age0IV.setImageResource(R.drawable.woman0_s);
                        age1IV.setImageResource(R.drawable.woman1);
                        age2IV.setImageResource(R.drawable.woman2);

                    }

                } else if (group.getCheckedRadioLayoutId() == age1.getId()) {
                    selectedAge = 1;
                    if (isMaleSelected) {
                        age0IV.setImageResource(R.drawable.man0);
                        age1IV.setImageResource(R.drawable.man1_s);
                        age2IV.setImageResource(R.drawable.man2);

                    } else {
                        age0IV.setImageResource(R.drawable.woman0);
                        age1IV.setImageResource(R.drawable.woman1_s);
                        age2IV.setImageResource(R.drawable.woman2);

                    }
                } else if (group.getCheckedRadioLayoutId() == age2.getId()) {
                    selectedAge = 2;
                    if (isMaleSelected) {
                        age0IV.setImageResource(R.drawable.man0);
                        age1IV.setImageResource(R.drawable.man1);
                        age2IV.setImageResource(R.drawable.man2_s);

                    } else {
                        age0IV.setImageResource(R.drawable.woman0);
                        age1IV.setImageResource(R.drawable.woman1);
                        age2IV.setImageResource(R.drawable.woman2_s);

                    }
                }
                if (selectedAge == 0) {
                    ageValue = ConstantsValue.AGE_VALUE_CHILD;
                } else if (selectedAge == 1) {
                    ageValue = ConstantsValue.AGE_VALUE_MAN;
                } else if (selectedAge == 2) {
                    ageValue = ConstantsValue.AGE_VALUE_OLD_MAN;
                }

                Log.d("ClickTAG", "age value==>  <  selectedAge  >  "+selectedAge+"    "+viewModelFace.getLastSelectedAge());

                // A repeated age index, such as the one restored in onCreate, returns here without
                // a new request.
                if (selectedAge == viewModelFace.getLastSelectedAge()) {
                    Log.d("ClickTAG", "age value==>  <  selectedAge  >  return ");
                    return;
                }
                viewModelFace.setLastSelectedAge(selectedAge);
                startBabyGeneratedTrace();

                if (!DeviceOnline.isDeviceOnline(futurebaby_result.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(futurebaby_result.this)
                            .setTitle(getResources().getString(R.string.no_internet))
                            .setMessage(getResources().getString(R.string.internet_required))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 500);
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    builder.create().show();

                    return;
                }
                viewModelFace.sendIdToGetResult(dadID, momID, genderValue, ageValue, smileValue, selectedGender, selectedAge, selectedSmile);


            }
        });

        // Smile picks use one icon set for both genders; the index maps 0 to sad, 1 to normal and
        // 2 to happy.
        smileRadioGroup.setOnCheckedChangeListener(new RadioLayoutGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioLayoutGroup group, int checkedId) {
                if(isLandscapeMode)
                {
                    HideShowLayout.setVisibility(View.VISIBLE);
                }else
                {
                    HideShowLayout.setVisibility(View.GONE);
                    slide_up_down.setImageResource(R.drawable.layout_up);
                    isExpanded = false;
                }
                if (group.getCheckedRadioLayoutId() == smile0.getId()) {
                    selectedSmile = 0;

                    smile0IV.setImageResource(R.drawable.smile0s);
                    smile1IV.setImageResource(R.drawable.smile1);
                    smile2IV.setImageResource(R.drawable.smile2);

                } else if (group.getCheckedRadioLayoutId() == smile1.getId()) {
                    selectedSmile = 1;

                    smile0IV.setImageResource(R.drawable.smile0);
                    smile1IV.setImageResource(R.drawable.smile1s);
                    smile2IV.setImageResource(R.drawable.smile2);

                } else if (group.getCheckedRadioLayoutId() == smile2.getId()) {
                    selectedSmile = 2;

                    smile0IV.setImageResource(R.drawable.smile0);
                    smile1IV.setImageResource(R.drawable.smile1);
                    smile2IV.setImageResource(R.drawable.smile2s);

                }
                if (selectedSmile == 0) {
                    smileValue = ConstantsValue.SMILE_VALUE_SAD;
                } else if (selectedSmile == 1) {
                    smileValue = ConstantsValue.SMILE_VALUE_NORMAL;
                } else if (selectedSmile == 2) {
                    smileValue = ConstantsValue.SMILE_VALUE_HAPPY;
                }

                // Duplicate check against the view model's last smile, as for gender and age.
                if (selectedSmile == viewModelFace.getLastSelectedSmile()) {
                    Log.d("ClickTAG", "smile value==>  <  selectedSmile  >  return ");
                    return;
                }
                viewModelFace.setLastSelectedSmile(selectedSmile);
                startBabyGeneratedTrace();

                if (!DeviceOnline.isDeviceOnline(futurebaby_result.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(futurebaby_result.this)
                            .setTitle(getResources().getString(R.string.no_internet))
                            .setMessage(getResources().getString(R.string.internet_required))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 500);
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    builder.create().show();

                    return;
                }

                viewModelFace.sendIdToGetResult(dadID, momID, genderValue, ageValue, smileValue, selectedGender, selectedAge, selectedSmile);

            }
        });

        // Share captures the visible result: controls are hidden, and after 300 ms (time for the
        // hidden views to leave the screen) the container is captured and passed to
        // takeSSandSaveShareIt with type 1.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Landscape captures cl_land_result_parent, which is looked up at click time; home
                // is made INVISIBLE so it keeps its space and the layout does not shift in the
                // capture.
                if (isLandscapeMode) {
                home.setVisibility(View.INVISIBLE);
                notCaptureRelativeLayout.setVisibility(View.GONE);
                cl_land_result_parent = findViewById(R.id.cl_land_result_parent);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new ViewScreenshot().take(cl_land_result_parent, futurebaby_result.this, new ViewScreenshot.PostTake() {
                                @Override
                                public void onSuccess(Bitmap bmp) {
                                    // takeSSandSaveShareIt makes both customize layouts visible
                                    // again, so the next line hides the customize button again in
                                    // landscape.
                                    takeSSandSaveShareIt(bmp, 1);
                                    home.setVisibility(View.VISIBLE);
                                    notCaptureRelativeLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure(int errorCode) {
                                    home.setVisibility(View.VISIBLE);
                                    notCaptureRelativeLayout.setVisibility(View.GONE);

                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            notCaptureRelativeLayout.setVisibility(View.GONE);
                            home.setVisibility(View.VISIBLE);
                            Toast.makeText(futurebaby_result.this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();

                        }
                    }

                }, 300);
                } else {
                    // Portrait captures parentLayout after hiding both customize layouts and the
                    // home icon.
                    notCaptureLinearLayout.setVisibility(View.GONE);
                    notCaptureRelativeLayout.setVisibility(View.GONE);
                    home.setVisibility(View.INVISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                new ViewScreenshot().take(parentLayout, futurebaby_result.this, new ViewScreenshot.PostTake() {
                                    @Override
                                    public void onSuccess(Bitmap bmp) {
                                        // Both customize layouts are restored inside
                                        // takeSSandSaveShareIt; only home is restored here.
                                        takeSSandSaveShareIt(bmp, 1);
                                        home.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onFailure(int errorCode) {
                                        // On failure no image is handled, so every hidden view is
                                        // restored here.
                                        home.setVisibility(View.VISIBLE);
                                        notCaptureLinearLayout.setVisibility(View.VISIBLE);
                                        notCaptureRelativeLayout.setVisibility(View.VISIBLE);

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                home.setVisibility(View.VISIBLE);
                                notCaptureLinearLayout.setVisibility(View.VISIBLE);
                                notCaptureRelativeLayout.setVisibility(View.VISIBLE);
                                Toast.makeText(futurebaby_result.this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();

                            }
                        }

                    }, 300);
                }
            }
        });
        // Download follows the same hide, wait 300 ms and capture steps as share, but passes type
        // 0 so the capture is saved to the gallery.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLandscapeMode){
                home.setVisibility(View.INVISIBLE);
                    notCaptureRelativeLayout.setVisibility(View.GONE);
                    cl_land_result_parent = findViewById(R.id.cl_land_result_parent);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            new ViewScreenshot().take(cl_land_result_parent, futurebaby_result.this, new ViewScreenshot.PostTake() {
                                @Override
                                public void onSuccess(Bitmap bmp) {
                                    // As with share, the customize button is hidden again in
                                    // landscape after takeSSandSaveShareIt restores it.
                                    takeSSandSaveShareIt(bmp, 0);
                                    home.setVisibility(View.VISIBLE);
                                    notCaptureRelativeLayout.setVisibility(View.GONE);

                                }

                                @Override
                                public void onFailure(int errorCode) {
                                    home.setVisibility(View.VISIBLE);
                                    notCaptureRelativeLayout.setVisibility(View.GONE);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            home.setVisibility(View.VISIBLE);
                            notCaptureRelativeLayout.setVisibility(View.GONE);
                            Toast.makeText(futurebaby_result.this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();

                        }
                    }

                }, 300);
                }else {
                    home.setVisibility(View.INVISIBLE);
                    notCaptureLinearLayout.setVisibility(View.GONE);
                    notCaptureRelativeLayout.setVisibility(View.GONE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                new ViewScreenshot().take(parentLayout, futurebaby_result.this, new ViewScreenshot.PostTake() {
                                    @Override
                                    public void onSuccess(Bitmap bmp) {
                                        takeSSandSaveShareIt(bmp, 0);
                                        home.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onFailure(int errorCode) {
                                        home.setVisibility(View.VISIBLE);
                                        notCaptureLinearLayout.setVisibility(View.VISIBLE);
                                        notCaptureRelativeLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                home.setVisibility(View.VISIBLE);
                                notCaptureLinearLayout.setVisibility(View.VISIBLE);
                                notCaptureRelativeLayout.setVisibility(View.VISIBLE);
                                Toast.makeText(futurebaby_result.this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();

                            }
                        }

                    }, 300);
                }
            }
        });
    }

    /**
     * Sets the first-creation radio state from genderValue; it runs before the group listeners are
     * attached, so these checks send no request.
     */
    private void defaultRadioSelected() {
        // For a girl, the woman icons follow selectedAge, which is 0 on first creation, so
        // woman0_s is drawn; otherwise only male and man0_s are marked.
        if (genderValue.equals(ConstantsValue.GENDER_VALUE_GIRL)) {
            isMaleSelected = false;
            selectedGender = 1;
            female.setChecked(true);
            femaleIV.setImageResource(R.drawable.female_select);
           if (selectedAge == 0) {
                age0IV.setImageResource(R.drawable.woman0_s);
                age1IV.setImageResource(R.drawable.woman1);
                age2IV.setImageResource(R.drawable.woman2);

            } else if (selectedAge == 1) {
                age0IV.setImageResource(R.drawable.woman0);
                age1IV.setImageResource(R.drawable.woman1_s);
                age2IV.setImageResource(R.drawable.woman2);

            } else if (selectedAge == 2) {
                age0IV.setImageResource(R.drawable.woman0);
                age1IV.setImageResource(R.drawable.woman1);
                age2IV.setImageResource(R.drawable.woman2_s);

            }


        } else {
            male.setChecked(true);
            maleIV.setImageResource(R.drawable.male_select);
            age0IV.setImageResource(R.drawable.man0_s);

        }
        // Age child and smile normal are always the starting picks, matching the field defaults 0
        // and 1.
        age0.setChecked(true);
        smile1.setChecked(true);
        smile1IV.setImageResource(R.drawable.smile1s);
    }

    private void initializeRadioLayoutGroups() {
        genderRadioGroup = findViewById(R.id.genderRadioLayoutGroup);
        ageRadioGroup = findViewById(R.id.ageRadioLayoutGroup);
        smileRadioGroup = findViewById(R.id.smileRadioLayoutGroup);
    }

    private void initializeRadioImageViews() {
        maleIV = findViewById(R.id.bs_male_iv);
        femaleIV = findViewById(R.id.bs_female_iv);
        smile0IV = findViewById(R.id.bs_smile0_iv);
        smile1IV = findViewById(R.id.bs_smile1_iv);
        smile2IV = findViewById(R.id.bs_smile2_iv);
        age0IV = findViewById(R.id.bs_age0_iv);
        age1IV = findViewById(R.id.bs_age1_iv);
        age2IV = findViewById(R.id.bs_age2_iv);
    }

    private void initializeRadioGroups() {
        //portrait radioLayout
        male = findViewById(R.id.bs_male_Radio);
        female = findViewById(R.id.bs_female_Radio);
        age0 = findViewById(R.id.bs_age0_Radio);
        age1 = findViewById(R.id.bs_age1_Radio);
        age2 = findViewById(R.id.bs_age2_Radio);
        smile0 = findViewById(R.id.bs_smile0_Radio);
        smile1 = findViewById(R.id.bs_smile1_Radio);
        smile2 = findViewById(R.id.bs_smile2_Radio);
    }
    /**
     * Each request made from this screen starts a new trace named BabyGenerated.
     */
    private void startBabyGeneratedTrace() {
        // The previous Trace object is replaced; stop is later called by the babyResult or
        // errorMessage observer on whichever trace is current then.
        trace = FirebasePerformance.getInstance().newTrace(ConstantsValue.BABYGENERATED_KEY);
        trace.start();
    }

    /**
     * Starts the first request: a new trace, then the view model's getResult with the current
     * selection; both preference branches make the same call.
     */
    private void setFatherMotherImages() {
        Log.d(TAG, "setFatherMotherImages: <--- setFatherMotherImages--->");
        startBabyGeneratedTrace();

        if (!PreferenceManager.getBoolean(ConstantsValue.IS_FIRST_RESULT_SHOW)) {
            viewModelFace.getResult(dadID, momID, genderValue, ageValue, smileValue, selectedGender, selectedAge, selectedSmile);
        } else {
            viewModelFace.getResult(dadID, momID, genderValue, ageValue, smileValue, selectedGender, selectedAge, selectedSmile);

        }
    }

    /**
     * Resends the current selection: shows the loading GIF, then sends only when both parent IDs
     * are non-null and non-empty and the device is online.
     */
    public void getResult() {
        // loading the gif
       if(!this.isFinishing() && !this.isDestroyed()){
           Glide.with(futurebaby_result.this).asGif().load(R.drawable.geeting_result).into(gifBabyImageView);

       }

        // A null or empty ID sends nothing and leaves the GIF in place.
        if (dadID != null && momID != null) {
            if (!dadID.isEmpty() && !momID.isEmpty()) {
                startBabyGeneratedTrace();

                // Offline: the same non-cancelable dialog as the radio listeners, closing the
                // screen 500 ms after OK.
                if (!DeviceOnline.isDeviceOnline(futurebaby_result.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(futurebaby_result.this)
                            .setTitle(getResources().getString(R.string.no_internet))
                            .setMessage(getResources().getString(R.string.internet_required))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 500);
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    builder.create().show();
                    return;
                }

                Log.d(TAG, "getResult: <--- getResult--->");

                viewModelFace.sendIdToGetResult(this.dadID, momID, genderValue, ageValue, smileValue, selectedGender, selectedAge, selectedSmile);
            }
        }
    }

    /* SS and Save and Share */
    private void takeSSandSaveShareIt(Bitmap bitmap, int type) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Example: at 1234567890123 ms the name is babymaker_1234567890123.jpg, so successive
        // saves do not overwrite each other.
        String filename = "babymaker_" + timestamp + ".jpg";

        if (type == 0) {
            Uri image_uri;
            OutputStream fos;

            try {
                // From Android Q the file is inserted through MediaStore with a relative DCIM
                // path; older versions write straight to the public DCIM directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //required scoped storage
                    ContentResolver resolver = getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                    image_uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // requireNonNull throws when insert returns null; the catch below turns that
                    // into the save-failed toast.
                    fos = resolver.openOutputStream(Objects.requireNonNull(image_uri));

                } else {
                    //not requires scoped storage
                    File image_directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + filename);
                    image_uri = Uri.fromFile(image_directory);
                    fos = new FileOutputStream(image_directory);
                }

                // Quality 100 is the highest JPEG setting; the stream is closed before the success
                // toast so the file is complete when reported.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                Toast.makeText(this, getResources().getString(R.string.image_save_success), Toast.LENGTH_SHORT).show();
                // The media scanner broadcast asks the system to index the new image so it shows
                // in gallery apps.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, image_uri);
                sendBroadcast(mediaScanIntent);

            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();

            }

        } else if (type == 1) {
            // Create a directory inside app-specific internal storage
            File shareDir = new File(getFilesDir(), "share");
            if (!shareDir.isDirectory()) {
                if (!shareDir.exists()) {
                    shareDir.mkdirs();
                }
            }

            // Create a file object for the image
            File imageFile = new File(shareDir, "babymaker_share.jpg");

            // Delete the previous image
            if (imageFile.exists()) {
                imageFile.delete();
            }

            try {
                // Write the Bitmap to the file
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();

                // Get the URI of the image file using FileProvider
                Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);

                // Create a share intent
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Grants the receiving app read access to the content URI for this share.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                // Start the share activity
                startActivity(Intent.createChooser(shareIntent, "Share Image"));

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();


            }
        }
        // Restores the customize layouts hidden by the share and download handlers before the
        // capture.
        notCaptureLinearLayout.setVisibility(View.VISIBLE);
        notCaptureRelativeLayout.setVisibility(View.VISIBLE);


    }


    /**
     * Used when loading starts: hides the result, shows the GIF, starts the dots and disables
     * navigation and capture controls so the layout cannot change mid-request.
     */
    private void hideResultImageViewAndShowAnimation() {

        resultFinalImageView.setVisibility(View.GONE);
        gifBabyImageView.setVisibility(View.VISIBLE);
        animateTextView();
        slide_up_down.setEnabled(false);
        notCaptureRelativeLayout.setEnabled(false);
        shareButton.setEnabled(false);
        downloadButton.setEnabled(false);
        home.setEnabled(false);


    }

    /**
     * Reverses the loading state; the text is reset to the base string and the pending dot task is
     * removed from the current handler.
     */
    private void showResultImageViewAndHideAnimation() {
        resultFinalImageView.setVisibility(View.VISIBLE);
        generatingBabyTextView.setText(R.string.generating_baby);
        handler.removeCallbacks(myRunnable);
        gifBabyImageView.setVisibility(View.GONE);
        slide_up_down.setEnabled(true);
        notCaptureRelativeLayout.setEnabled(true);
        shareButton.setEnabled(true);
        downloadButton.setEnabled(true);
        home.setEnabled(true);


    }

    /**
     * Replaces handler and myRunnable with new instances, then posts the first tick after 1000 ms.
     */
    private void animateTextView() {

        if (handler != null) {
            handler = null;
            if (myRunnable != null) {
                myRunnable = null;
            }
        }
        handler = new Handler();
        myRunnable = new Runnable() {
            @Override
            public void run() {
                // Example cycle: each second the text gains one dot until DotCount reaches 3, and
                // the fourth tick resets the text to the base string and DotCount to 0; DotCount
                // is not reset between animations.
                if (DotCount == 3) {
                    generatingBabyTextView.setText(R.string.generating_baby);
                    DotCount = 0;
                } else {
                    generatingBabyTextView.setText(generatingBabyTextView.getText() + ".");
                    DotCount++;
                }
                // The runnable reposts itself every 1000 ms until
                // showResultImageViewAndHideAnimation or onDestroy removes it.
                handler.postDelayed(myRunnable, 1000);
            }
        };
        handler.postDelayed(myRunnable, 1000);

    }

    /**
     * Asks Play for review info and, only when that request succeeds, launches the review flow;
     * isRated is set when the flow completes, whether or not a review was shown.
     */
    public void showRate() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Log.d(TAG, "showRateApp: <-- Review Info --> " + reviewInfo);
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow task's result is Void, so this logs null.
                    Log.d(TAG, "showRateApp: <-- Flow Completed --> " + task2.getResult());
                    PreferenceManager.putBoolean(ConstantsValue.isRated, true);

                });
            }
        });

    }


    @Override
    public void onAdvertiseComplete(int type) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Asks for insets again on return so the padding listener set in onCreate runs with
        // current values.
        ViewCompat.requestApplyInsets(findViewById(R.id.futureBabyMainLayout));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dot animation reposts itself while a result loads: it stops with the screen.
        handler.removeCallbacks(myRunnable);
    }


    /**
     * Clears the static parent references held by checkfuturebaby after the default back handling,
     * the same cleanup as the home button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (checkfuturebaby.dad != null) {
            checkfuturebaby.dad = null;
        }
        if (checkfuturebaby.mom != null) {
            checkfuturebaby.mom = null;
        }
    }

    /**
     * Decodes a file from the app cache directory; returns null when the file is missing or cannot
     * be decoded, and logs and returns null on any exception.
     */
    private Bitmap loadBitmapFromFile(String fileName) {
        Bitmap bitmap = null;
        try {
            File file = new File(getCacheDir(), fileName);
            if (file.exists()) {
                // Load and decode the bitmap from the file
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.e(TAG, "loadBitmapFromFile:<---Exception---> " + e.getMessage());
        }
        return bitmap;
    }
}
