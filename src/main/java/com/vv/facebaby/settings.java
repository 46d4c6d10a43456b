/*
 * Builds and runs the app's settings screen: each row opens another screen or an external app, or
 * acts in place, and a dialog switches the app language. onCreate sets up edge-to-edge layout and
 * window insets, initializes PreferenceManager, finds views, decides whether the ad-preference row
 * shows, labels the current language, and only then attaches click handlers. The language dialog
 * stores a pending choice in current_select_lang, compared with the saved code in select_lang.
 * Done applies a changed code through LocaleHelper and recreates the activity. onResume hides the
 * rate and remove-ads rows once the stored rated flag or the static purchase flag is set.
 */
package com.vv.facebaby;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.vv.facebaby.autofittextutils.AutofitTextView;
import com.vv.facebaby.prefrences.PreferenceManager;

/**
 * Settings activity that registers as an AdManager.AdvertiseCallback; its onAdvertiseComplete
 * takes no action.
 */
public class settings extends BaseActivity implements AdManager.AdvertiseCallback {

    /**
     * Row containers, each given its action in clickListeners; they are found in initializeView,
     * which must run before clickListeners.
     */
    ConstraintLayout manageSubscription, share, contactUs, removeAds, rateMe, cl_language,intro;
    ConstraintLayout adPref;
    ImageView home,iv_bg_st,setting_top_image;
    /**
     * Kept in a field so selectLangDialog can close a dialog that is still showing before it
     * builds a new one.
     */
    Dialog dialog;
    TextView tv_selected_lang;
    AutofitTextView english, spanish, portuguese, russian, hindi;
    /**
     * select_lang holds the saved language code read in onCreate; current_select_lang holds the
     * dialog's pending choice, with "" meaning nothing picked yet, and is reset on every dismiss.
     */
    String select_lang = "", current_select_lang = "";
    public static final String PLAYSTORE_SUBSCRIPTION_PAGE = "https://play.google.com/store/account/subscriptions";
    /**
     * Consent manager singleton, consulted in onCreate to show or hide the ad-preference row and
     * used to open the privacy options form.
     */
    private AdsConsentManager adsConsentManagerInstance;
    private static final String TAG = "settingsTAG";
    boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge lets content draw behind the system bars, so the insets listener below must
        // pad the root view itself.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_settings);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Left, right and bottom take the system bar insets, but top padding is 0 so the top
            // image runs under the status bar; returning insets unconsumed leaves them available
            // to child views.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // false makes status bar icons light, so they show against the dark top image.
        windowInsetsController.setAppearanceLightStatusBars(false);

        // Must run before any PreferenceManager read below, including the one in initializeView.
        PreferenceManager.init(this);
        initializeView();
        // This comes after initializeView because initializeView hides adPref; the check below
        // then decides its final visibility.
        adsConsentManagerInstance = AdsConsentManager.getInstance(this);

        if (adsConsentManagerInstance.isPrivacyOptionsRequired()) {
            adPref.setVisibility(View.VISIBLE);
        } else {
            adPref.setVisibility(View.GONE);
        }
        // Defaults to "en" when nothing is stored. Example: stored "es" skips the English branch
        // and shows the Spanish label.
        select_lang = PreferenceManager.getStringlang(ConstantsValue.SELECTED_LANGUAGE, "en");
        // Both "en" and "" show English. A code outside the four handled here matches no branch,
        // so the label keeps its layout text.
        if (!select_lang.equals("en") && !select_lang.equals("")) {

            if (select_lang.equals("pt")) {
                tv_selected_lang.setText(getResources().getString(R.string.portuguese));
            } else if (select_lang.equals("es")) {
                tv_selected_lang.setText(getResources().getString(R.string.spanish));
            } else if (select_lang.equals("ru")) {
                tv_selected_lang.setText(getResources().getString(R.string.russian));
            } else if (select_lang.equals("hi")) {
                tv_selected_lang.setText(getResources().getString(R.string.hindi));
            }
        } else {
            tv_selected_lang.setText(getResources().getString(R.string.english));
        }

        // Handlers are attached last, after every field they touch has been found.
        clickListeners();
    }

    /**
     * Finds the screen's views, loads the two background images through Glide, and hides the rate
     * and ad-preference rows by default.
     */
    private void initializeView() {
        iv_bg_st = findViewById(R.id.iv_bg_st);
        setting_top_image = findViewById(R.id.setting_top_image);
        Glide.with(this).load(getDrawable(R.drawable.bm_result_bg)).into(iv_bg_st);
        Glide.with(this).load(getDrawable(R.drawable.lp_top_bg)).into(setting_top_image);
        manageSubscription = findViewById(R.id.setting_manageSubs);
        share = findViewById(R.id.setting_share_app);
        contactUs = findViewById(R.id.setting_contact_us);
        removeAds = findViewById(R.id.setting_removeAds);
        rateMe = findViewById(R.id.setting_rate_us);
        home = findViewById(R.id.setting_home_icon);
        cl_language = findViewById(R.id.cl_language);
        tv_selected_lang = findViewById(R.id.tv_selected_lang);
        intro = findViewById(R.id.setting_intro);
        adPref = findViewById(R.id.setting_adPref);
        // The home view shows a back arrow, and its click handler only calls finish().
        home.setImageResource(R.drawable.back_arrow);
        PreferenceManager.init(this);
        rateMe.setVisibility(View.GONE);
        adPref.setVisibility(View.GONE);
    }

    private void clickListeners() {

        // Subscriptions
        manageSubscription.setOnClickListener(new View.OnClickListener() {
            // Opens the subscriptions page URL with ACTION_VIEW; exceptions from the launch are
            // caught inside this handler.
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(PLAYSTORE_SUBSCRIPTION_PAGE));
                    startActivity(i);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        adPref.setOnClickListener(view -> {
            // Shows the consent form with this activity as its host; the callback gets null on
            // success, and a non-null error logs its code and message and shows a toast.
            adsConsentManagerInstance.showPrivacyOptionsForm(
                    settings.this,
                    formError -> {
                        if (formError != null) {
                            Log.d(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                            Toast.makeText(settings.this, "something went wrong updating your preferences!", Toast.LENGTH_SHORT).show();
                        }
                    });
        });


        // back to home screen
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // share app link
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        // send app feedback on mail
        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactUs_mail();
            }
        });

        // remove ads
        removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records where the purchase flow started in a shared static field before opening
                // the payment screen.
                FirebaseConstants.PlaceValue = "settings_purchase_tab";
                startActivity(new Intent(settings.this, payment.class));
            }
        });
        rateMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before launching, so onResume hides this row when the user
                // comes back.
                PreferenceManager.putBoolean(ConstantsValue.isRated, true);
                // RATE_TRY plus the package name is tried first; if no activity can handle it,
                // RATE_CATCH plus the package name is used instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConstantsValue.RATE_TRY + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConstantsValue.RATE_CATCH + getPackageName())));
                }
            }
        });
        cl_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLangDialog();
            }
        });
        // Opens the intro screen; this activity stays open underneath it.
        intro.setOnClickListener(view -> startActivity(new Intent(this, IntroScreen.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapply window insets for the main view
        View mainView = findViewById(R.id.main);
        // Asks for insets to be dispatched again, so the listener from onCreate re-pads the root
        // view on return.
        ViewCompat.requestApplyInsets(mainView);

        // These checks only hide rows; nothing in this class shows them again, so a row hidden
        // here stays hidden until the activity is recreated.
        if (PreferenceManager.getBoolean(ConstantsValue.isRated)) {
            rateMe.setVisibility(View.GONE);
        }
        if (IAPCheckNew.isPurchased) {
            removeAds.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new language dialog on every call, marks the saved language, stages taps in
     * current_select_lang, and applies the choice only when Done is pressed.
     */
    public void selectLangDialog() {
        // A dialog that exists but is not showing is neither dismissed nor nulled; the new Dialog
        // below just replaces the reference.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
        dialog = new Dialog(this);

        dialog.setContentView(R.layout.select_langauge_dlg);
        // Full width and content height; the transparent background leaves only the layout's own
        // shapes visible.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button done = dialog.findViewById(R.id.btn_done);

        final MaterialCardView cardEnglish = dialog.findViewById(R.id.cv_English);
        final MaterialCardView cardHindi = dialog.findViewById(R.id.cv_hindi);
        final MaterialCardView cardSpain = dialog.findViewById(R.id.cv_spain);
        final MaterialCardView cardRussia = dialog.findViewById(R.id.cv_russia);
        final MaterialCardView cardBrazil = dialog.findViewById(R.id.cv_brazil);

        final ImageView iv_eng_check = dialog.findViewById(R.id.iv_eng_check);
        final ImageView iv_hin_check = dialog.findViewById(R.id.iv_hin_check);
        final ImageView iv_spn_check = dialog.findViewById(R.id.iv_spn_check);
        final ImageView iv_rus_check = dialog.findViewById(R.id.iv_rus_check);
        final ImageView iv_bra_check = dialog.findViewById(R.id.iv_bra_check);

        final ImageView iv_usa = dialog.findViewById(R.id.iv_usa);
        final ImageView iv_spn = dialog.findViewById(R.id.iv_spn);
        final ImageView iv_prt = dialog.findViewById(R.id.iv_prt);
        final ImageView iv_rus = dialog.findViewById(R.id.iv_rus);
        final ImageView iv_ind = dialog.findViewById(R.id.iv_ind);

        Glide.with(this).load(getDrawable(R.drawable.ic_spain)).into(iv_spn);
        Glide.with(this).load(getDrawable(R.drawable.ic_portugal)).into(iv_prt);
        Glide.with(this).load(getDrawable(R.drawable.ic_russia)).into(iv_rus);
        Glide.with(this).load(getDrawable(R.drawable.ic_india)).into(iv_ind);
        Glide.with(this).load(getDrawable(R.drawable.ic_usa)).into(iv_usa);

        // These text views go into fields each time the dialog opens, replacing any from an
        // earlier dialog.
        english = dialog.findViewById(R.id.tv_english_ld);
        spanish = dialog.findViewById(R.id.tv_spanish_ld);
        portuguese = dialog.findViewById(R.id.tv_portuguese_ld);
        russian = dialog.findViewById(R.id.tv_russian_ld);
        hindi = dialog.findViewById(R.id.tv_hindi_ld);

        // Only the saved language gets a check mark here; with "" or an unknown code, no branch
        // runs.
        if (select_lang.equals("en")) {
            iv_eng_check.setVisibility(View.VISIBLE);
        } else if (select_lang.equals("pt")) {
            iv_bra_check.setVisibility(View.VISIBLE);
        } else if (select_lang.equals("es")) {
            iv_spn_check.setVisibility(View.VISIBLE);
        } else if (select_lang.equals("ru")) {
            iv_rus_check.setVisibility(View.VISIBLE);
        } else if (select_lang.equals("hi")) {
            iv_hin_check.setVisibility(View.VISIBLE);
        }

        // Each card handler shows its own check mark, hides the other four, and stages its code;
        // nothing is saved until Done.
        cardEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_eng_check.setVisibility(View.VISIBLE);
                iv_hin_check.setVisibility(View.INVISIBLE);
                iv_spn_check.setVisibility(View.INVISIBLE);
                iv_rus_check.setVisibility(View.INVISIBLE);
                iv_bra_check.setVisibility(View.INVISIBLE);
                current_select_lang = "en";
            }
        });
        cardHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_eng_check.setVisibility(View.INVISIBLE);
                iv_hin_check.setVisibility(View.VISIBLE);
                iv_spn_check.setVisibility(View.INVISIBLE);
                iv_rus_check.setVisibility(View.INVISIBLE);
                iv_bra_check.setVisibility(View.INVISIBLE);
                current_select_lang = "hi";
            }
        });
        cardSpain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_eng_check.setVisibility(View.INVISIBLE);
                iv_hin_check.setVisibility(View.INVISIBLE);
                iv_spn_check.setVisibility(View.VISIBLE);
                iv_rus_check.setVisibility(View.INVISIBLE);
                iv_bra_check.setVisibility(View.INVISIBLE);
                current_select_lang = "es";
            }
        });
        cardRussia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_eng_check.setVisibility(View.INVISIBLE);
                iv_hin_check.setVisibility(View.INVISIBLE);
                iv_spn_check.setVisibility(View.INVISIBLE);
                iv_rus_check.setVisibility(View.VISIBLE);
                iv_bra_check.setVisibility(View.INVISIBLE);
                current_select_lang = "ru";
            }
        });
        cardBrazil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_eng_check.setVisibility(View.INVISIBLE);
                iv_hin_check.setVisibility(View.INVISIBLE);
                iv_spn_check.setVisibility(View.INVISIBLE);
                iv_rus_check.setVisibility(View.INVISIBLE);
                iv_bra_check.setVisibility(View.VISIBLE);
                current_select_lang = "pt";
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A change applies only if a card was tapped and differs from the saved code.
                // Example: saved "es" with staged "ru" applies Russian; staged "" or "es" just
                // closes.
                if (!current_select_lang.isEmpty() && !current_select_lang.equals(select_lang)) {
                    LocaleHelper.setLocale(settings.this, current_select_lang);
                    // Static flag on the welcome screen telling it the language changed.
                    welcome.isLanChanged = true;
                    // The dialog is closed before recreate() so the rebuilt activity's onCreate
                    // reads the language and sets the label again.
                    dialog.dismiss();
                    recreate();
                } else
                    dialog.dismiss();
            }
        });

        // Clears the staged choice on every dismiss, including after Done, so reopening the dialog
        // starts with nothing pending.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                current_select_lang = "";
            }
        });

        dialog.show();
    }

    /**
     * Shares plain text through a chooser: the subject comes from a string resource, and the body
     * is the description, a newline, SHARE_LINK followed by the package name, then a blank line.
     * Launch errors are logged.
     */
    public void shareApp() {
        final String appPackageName = getPackageName();
        String shareSubject = getResources().getString(R.string.best_app);
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
            String shareBody = getResources().getString(R.string.best_app_desc) + "\n" + ConstantsValue.SHARE_LINK + appPackageName + "\n\n";
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Choose an application"));
        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e));
        }
    }

    /**
     * An ACTION_SENDTO with a bare "mailto:" URI makes the chooser offer mail apps; the recipient
     * comes from EXTRA_EMAIL, and launch errors are logged.
     */
    private void contactUs_mail() {
        String[] emails = {ConstantsValue.CONTACT_EMAIL};
        String subjectWithAppName;
        // The subject is the localized prefix, a space, then the app's label.
        subjectWithAppName = getResources().getString(R.string.regarding_android) + " " + getApplicationName(getApplicationContext());
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectWithAppName);
            startActivity(Intent.createChooser(emailIntent, "Choose an application"));
        } catch (Exception e) {
            Log.d("moreFragment", String.valueOf(e));
        }
    }

    /**
     * Returns the app label. labelRes 0 means the manifest label is a literal, so
     * nonLocalizedLabel is used; otherwise the string resource is resolved in the context's
     * current locale.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    @Override
    public void onAdvertiseComplete(int type) {

    }

}
