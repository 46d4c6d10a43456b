/*
 * Home screen of the app. onCreate checks connectivity: when offline it shows a no-internet
 * dialog, at most once per ViewModel, and runs the first-launch paywall logic from its OK button;
 * when online it runs that logic directly. The paywall logic is skipped for purchased users and
 * after a recreate. On the first visit it only writes the "FirstLaunch" marker, and later visits
 * open the payment screen unless "isPurchaseShown" is true. initializeViews loads the images,
 * gathers ad consent before starting the ads SDK and connects each card to its screen with an
 * analytics event. onResume recreates after a language change, hides upgrade controls once
 * purchased and deletes cached images.
 */
package com.vv.facebaby;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vv.facebaby.ViewModel.WelcomeViewModel;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.io.File;

public class welcome extends BaseActivity implements AdManager.AdvertiseCallback {
    ImageView iv_welcome_top, settingImageView, iv_bg_wl, purchaseImageView, iv1, iv2, iv3, iv4, iv5;
    MaterialCardView cv_upgrade_now, cv_baby_generator, cv_like_parents, cv_baby_name_gen, cv_baby_look;
    FirebaseAnalytics analytics;
    WelcomeViewModel welcomeViewModel;
    private AdManager adManagerInstance;
    private static final  String TAG = "welcomeTAG";
    /**
     * Static flag read in onResume; when it is true the activity recreates itself once and the
     * flag is cleared.
     */
    public static boolean isLanChanged = false;

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network gives false, and any exception, for example a null service, is caught and also gives
     * false.
     */
    public static boolean isDeviceOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null) {
                Log.d(TAG, "isDeviceOnlineInSplash: <-- Network Type --> " + connectivityManager.getActiveNetworkInfo().getType());
                return connectivityManager.getActiveNetworkInfo().isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_welcome);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        final WindowInsetsControllerCompat windowInsetsControllerCompat =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);

        PreferenceManager.init(welcome.this);

        // The ViewModel survives configuration changes, so its flags keep the dialog and the
        // payment screen from reappearing after a rotation.
        welcomeViewModel = new ViewModelProvider(this).get(WelcomeViewModel.class);
        boolean isConnected = isDeviceOnline(welcome.this);

        analytics = FirebaseAnalytics.getInstance(this);

        if (!isConnected) {
            if (!welcomeViewModel.isInternetDialogShown()) {
                new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.no_internet_home)).setMessage(getResources().getString(R.string.internet_required_home)).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Purchased users and a recreate after a language change skip the paywall.
                        // isRecreating is cleared so the next normal creation is checked again.
                        if (IAPCheckNew.isPurchased || ConstantsValue.isRecreating) {
                            ConstantsValue.isRecreating = false;
                        } else {
                            // Example: on the first run the key is empty and becomes "FirstLaunch"
                            // with no payment screen. On a later run the key equals "FirstLaunch",
                            // and since the splash resets "isPurchaseShown" to false, payment
                            // opens with PlaceValue "initially_shown".
                            if (PreferenceManager.getString(ConstantsValue.IS_FIRST_LAUNCH).isEmpty()) {
                                PreferenceManager.putString(ConstantsValue.IS_FIRST_LAUNCH, "FirstLaunch");
                            } else if (PreferenceManager.getString(ConstantsValue.IS_FIRST_LAUNCH).equals("FirstLaunch")) {
                                if (!PreferenceManager.getBoolean("isPurchaseShown")) {
                                    FirebaseConstants.PlaceValue = "initially_shown";
                                    Intent ii = new Intent(welcome.this, payment.class);
                                    startActivity(ii);
                                }
                            }

                        }

                    }
                }).setCancelable(false).create().show();
                // Marked as shown as soon as the dialog appears, not when OK is pressed, so a
                // recreate does not show it twice.
                welcomeViewModel.setInternetDialogShown(true);
            }
        } else {
            if (IAPCheckNew.isPurchased || ConstantsValue.isRecreating) {
                ConstantsValue.isRecreating = false;
            } else {
                if (PreferenceManager.getString(ConstantsValue.IS_FIRST_LAUNCH).isEmpty()) {
                    PreferenceManager.putString(ConstantsValue.IS_FIRST_LAUNCH, "FirstLaunch");
                } else if (PreferenceManager.getString(ConstantsValue.IS_FIRST_LAUNCH).equals("FirstLaunch")) {
                    // Only the online branch uses this ViewModel guard. It is set even when
                    // "isPurchaseShown" blocked the launch, so the check runs once per ViewModel.
                    if (!welcomeViewModel.isPurchaseLaunched()) {
                        Log.d(TAG, "onCreate: <-- Welcome Screen -->");
                        if (!PreferenceManager.getBoolean("isPurchaseShown")) {
                            FirebaseConstants.PlaceValue = "initially_shown";
                            Intent ii = new Intent(welcome.this, payment.class);
                            startActivity(ii);
                        }
                        welcomeViewModel.setPurchaseLaunched(true);
                    }
                }

            }
        }
        initializeViews();
        // Reset each time this screen is created, as the splash screen also does.
        ConstantsValue.isAdapterNotified=false;

    }

    private void initializeViews() {
        iv_welcome_top = findViewById(R.id.iv_welcome_top);
        Glide.with(this).load(getDrawable(R.drawable.star_top_image)).into(iv_welcome_top);
        settingImageView = findViewById(R.id.welcome_setting);
        purchaseImageView = findViewById(R.id.welcome_purchase);
        cv_upgrade_now = findViewById(R.id.cv_upgrade_now);
        cv_baby_generator = findViewById(R.id.cv_baby_generator);
        cv_like_parents = findViewById(R.id.cv_like_parents);
        cv_baby_name_gen = findViewById(R.id.cv_baby_name_gen);
        cv_baby_look = findViewById(R.id.cv_baby_look);

        iv1 = findViewById(R.id.iv_baby_gen_gif);
        iv2 = findViewById(R.id.iv_upgrade_now);
        iv3 = findViewById(R.id.iv_baby_name_gif);
        iv4 = findViewById(R.id.iv_like_parent_gif);
        iv5 = findViewById(R.id.upgrade_welcome_iv);

        Glide.with(welcome.this).load(R.drawable.baby_generator_new).into(iv1);
        Glide.with(welcome.this).load(R.drawable.baby_look).into(iv2);
        Glide.with(welcome.this).load(R.drawable.baby_name_generator).into(iv3);
        Glide.with(welcome.this).load(R.drawable.like_parent_new).into(iv4);
        Glide.with(welcome.this).load(R.drawable.ic_upgrade_now).into(iv5);

        // Glide rejects loads for a destroyed activity, so this load is skipped while the activity
        // is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            Glide.with(welcome.this)
                    .asBitmap()
                    .load(R.drawable.diamond)
                    .into(purchaseImageView);
        }

        PreferenceManager.init(welcome.this);
        // The ad manager is fetched first because the consent callback below uses it to start the
        // SDK.
        adManagerInstance = AdManager.getInstance(this);
        // Consent is gathered before the ads SDK starts.
        AdsConsentManager.getInstance(this).checkConsent(this, formError -> adManagerInstance.initializeMobileAdsSdk(this));

        // Each feature card logs SECTION_SELECTED_KEY with its own "Section" value before opening
        // its screen.
        cv_baby_generator.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("Section", "baby_generator");
            analytics.logEvent(ConstantsValue.SECTION_SELECTED_KEY, bundle);
            Intent ii = new Intent(welcome.this, checkfuturebaby.class);
            startActivity(ii);
        });
        cv_like_parents.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("Section", "like_parents");
            analytics.logEvent(ConstantsValue.SECTION_SELECTED_KEY, bundle);
            Intent intent = new Intent(welcome.this, like_parent.class);
            startActivity(intent);
        });

        cv_baby_name_gen.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("Section", "baby_name_generator");
            analytics.logEvent(ConstantsValue.SECTION_SELECTED_KEY, bundle);
            Intent intent = new Intent(welcome.this, BabyNameGenerator.class);
            startActivity(intent);
        });
        cv_upgrade_now.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("Section", "upgrade_now");
            analytics.logEvent(ConstantsValue.SECTION_SELECTED_KEY, bundle);
            // PlaceValue records where the payment screen was opened from:
            // "upgrade_now_button_home" here, "home_purchase_button" for the diamond icon, and
            // "initially_shown" for the automatic launch.
            FirebaseConstants.PlaceValue = "upgrade_now_button_home";
            Intent ii = new Intent(welcome.this, payment.class);
            startActivity(ii);
        });
        cv_baby_look.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("Section", "baby_look");
            analytics.logEvent(ConstantsValue.SECTION_SELECTED_KEY, bundle);
            Intent intent = new Intent(welcome.this, BabyLook.class);
            startActivity(intent);
        });

        settingImageView.setOnClickListener(view -> {
            Intent intent = new Intent(welcome.this, settings.class);
            startActivity(intent);
        });
        purchaseImageView.setOnClickListener(view -> {
            FirebaseConstants.PlaceValue = "home_purchase_button";
            Intent ii = new Intent(welcome.this, payment.class);
            startActivity(ii);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for insets again so the padding listener runs when the screen comes back.
        ViewCompat.requestApplyInsets(findViewById(R.id.main));
        PreferenceManager.init(welcome.this);
        if (isLanChanged){
            isLanChanged=false;
            // isRecreating makes the recreated onCreate skip the first-launch paywall logic once.
            ConstantsValue.isRecreating = true;
            welcome.this.recreate();
        }
        if (IAPCheckNew.isPurchased) {
            purchaseImageView.setVisibility(View.GONE);
            // INVISIBLE keeps the card's space in the layout; it is also made not clickable.
            cv_upgrade_now.setVisibility(View.INVISIBLE);
            cv_upgrade_now.setClickable(false);
        }
        // Runs on every resume, so cached inputs and results are removed whenever the user comes
        // back here.
        deleteCacheImages();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onAdvertiseComplete(int type) {
        // The ad completion callback only logs the event type.
        Log.d(TAG, "onAdvertiseComplete:<---Firebase eventType:- " + type);
    }

    /**
     * Removes fixed-name images from the cache directory, along with the stored link to the
     * baby-look result.
     */
    private void deleteCacheImages(){
        clearCacheFiles("father.jpg");
        clearCacheFiles("mother.jpg");
        clearCacheFiles("myFile.jpeg");
        clearCacheFiles("baby_look_result.jpg");
        PreferenceManager.removePreference("baby_look_result_link");
        clearCacheFiles("like_parent_dad.jpg");
        clearCacheFiles("like_parent_mom.jpg");
        clearCacheFiles("like_parent_baby.jpg");
    }

    /**
     * A missing file is skipped quietly, and a failed delete is not logged.
     */
    private void clearCacheFiles(String fileName){
        File file =new File(getCacheDir(),fileName);
        if (file.exists()){
            if (file.delete()){
                Log.d(TAG, "clearCacheFiles:<--- "+fileName+" cache file Deleted--->");
            }
        }
    }


}
