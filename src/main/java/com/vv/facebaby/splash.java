/*
 * Splash screen that chooses the app language and then hands off to the intro or welcome screen.
 * attachBaseContext fixes the font scale at 1.0 and applies the saved language, falling back to
 * "en" for an unsupported code. If no language is saved, onCreate shows a picker dialog; its Done
 * button passes the choice to LocaleHelper and recreates the activity, so attachBaseContext and
 * onCreate run again. Otherwise onCreate starts the IAPCheckNew purchase check and waits for
 * onIAPCheckEnd, which uses two static IAPCheckNew flags to move on only once.
 */
package com.vv.facebaby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.vv.facebaby.autofittextutils.AutofitTextView;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.util.Locale;

public class splash extends AppCompatActivity implements IAPCheckNew.IAPCheckCallback {
    private static final String TAG = "splash";
    ImageView iv_bg_spl,iv8,iv9,iv10;
    String languageToLoad;
    String select_lang="";
    boolean isChanged=false;
    AutofitTextView english,spanish,portuguese,hindi,russian;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Copies the incoming configuration so the base context keeps every other setting.
        Configuration originConfig = newBase.getResources().getConfiguration();
        Configuration newConfig = new Configuration(originConfig);
        // A fixed scale of 1.0 stops the system font-size setting from enlarging text in these
        // layouts.
        newConfig.fontScale = 1.0f;

        Context context = newBase.createConfigurationContext(newConfig);
        // attachBaseContext runs before onCreate, so preferences must be initialised here for the
        // language read below to work.
        PreferenceManager.init(context);


        // These are the five codes the picker offers; the contains check below accepts only these.
        ConstantsValue.languages.add("en");
        ConstantsValue.languages.add("es");
        ConstantsValue.languages.add("hi");
        ConstantsValue.languages.add("pt");
        ConstantsValue.languages.add("ru");


        // An empty result means no language has been chosen yet.
        languageToLoad  = PreferenceManager.getStringlang(ConstantsValue.SELECTED_LANGUAGE,"");
        if (!languageToLoad.isEmpty()){
            // Example: a saved "pt" loads Portuguese, while a saved code outside the list, such as
            // "fr", falls back to "en".
            if(ConstantsValue.languages.contains(languageToLoad)){
                super.attachBaseContext(LocaleHelper.setLocale(context, languageToLoad));
            }else {
                super.attachBaseContext(LocaleHelper.setLocale(context, "en"));
            }
        }else {
            // With no saved language the device locale stays, and onCreate shows the picker.
            super.attachBaseContext(context);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash);
        // Padding is applied to the left, right and bottom only, so the top of the layout draws
        // under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        final WindowInsetsControllerCompat windowInsetsControllerCompat =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // False gives light status-bar icons, which suit a dark background.
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);

        PreferenceManager.init(getApplicationContext());
        // Cleared on every splash start; the welcome screen reads this flag before it opens the
        // payment screen on its own.
        PreferenceManager.putBoolean("isPurchaseShown",false);
        iv_bg_spl = findViewById(R.id.iv_bg_spl);
        iv8 = findViewById(R.id.imageView8);
        iv9 = findViewById(R.id.imageView9);
        iv10 = findViewById(R.id.imageView10);
        Glide.with(splash.this).load(getDrawable(R.drawable.splash_bg)).into(iv_bg_spl);
        Glide.with(splash.this).load(getDrawable(R.drawable.splash_bottom)).into(iv8);
        Glide.with(splash.this).load(getDrawable(R.drawable.splash_center)).into(iv9);
        Glide.with(splash.this).load(getDrawable(R.drawable.splash_top)).into(iv10);
        // Both shared flags are reset each time the splash screen is created.
        ConstantsValue.isAdapterNotified=false;
        ConstantsValue.isDialogNotified=false;
        // The picker is shown only when attachBaseContext found no saved language.
        if (languageToLoad.isEmpty()){
            selectLangDialog();
        }else {
            // Initialize IAP check with a callback
            IAPCheckNew.isFromSplash=true;
            // Both flags are set before the check starts, so the guard in onIAPCheckEnd sees a
            // fresh, unfinished splash run.
            IAPCheckNew.isSplashComplete=false;
            IAPCheckNew.startIAPCheck(this);
        }
    }

    // Opens the intro screen on first launch, otherwise the welcome screen
    private void moveToWelcomeActivity() {
            // An empty first-launch key leads to the intro screen. The welcome screen writes
            // "FirstLaunch" into this key, so later starts go straight to welcome.
            if (PreferenceManager.getString(ConstantsValue.IS_FIRST_LAUNCH).equals("")){
                Intent i = new Intent(splash.this, IntroScreen.class);
                startActivity(i);
            }else {
                Intent i = new Intent(splash.this, welcome.class);
                startActivity(i);
            }
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish();
    }

    @Override
    public void onIAPCheckEnd() {
        // The callback may arrive off the main thread, so navigation is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting isSplashComplete before navigating means a repeated callback does
                // nothing, so only one screen is opened.
                if (IAPCheckNew.isFromSplash && !IAPCheckNew.isSplashComplete) {
                    IAPCheckNew.isSplashComplete = true;
                    moveToWelcomeActivity();
                }
            }
        });
    }

    public void selectLangDialog(){
        // The device language is the starting choice. Example: a device set to "ru" preselects
        // Russian, while "fr" falls into the final else and becomes "en".
        select_lang = Locale.getDefault().getLanguage();
        Dialog dialog = new Dialog(splash.this);
        dialog.setContentView(R.layout.select_langauge_dlg);
        // Full width, height fitted to the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be dismissed with Back or an outside tap, so the user has to press
        // Done.
        dialog.setCancelable(false);
        Button btn_done = dialog.findViewById(R.id.btn_done);
        MaterialCardView cv_english,cv_hindi,cv_spain,cv_russia,cv_brazil;
        cv_english =dialog.findViewById(R.id.cv_English);
        cv_hindi =dialog.findViewById(R.id.cv_hindi);
        cv_spain =dialog.findViewById(R.id.cv_spain);
        cv_russia =dialog.findViewById(R.id.cv_russia);
        cv_brazil =dialog.findViewById(R.id.cv_brazil);
        ImageView iv_eng_check,iv_hin_check,iv_spn_check,iv_rus_check,iv_bra_check;
        iv_eng_check = dialog.findViewById(R.id.iv_eng_check);
        iv_hin_check = dialog.findViewById(R.id.iv_hin_check);
        iv_spn_check = dialog.findViewById(R.id.iv_spn_check);
        iv_rus_check = dialog.findViewById(R.id.iv_rus_check);
        iv_bra_check = dialog.findViewById(R.id.iv_bra_check);
        ImageView iv_usa,iv_spn,iv_prt,iv_rus,iv_ind;
        iv_usa=dialog.findViewById(R.id.iv_usa);
        iv_spn=dialog.findViewById(R.id.iv_spn);
        iv_prt=dialog.findViewById(R.id.iv_prt);
        iv_rus=dialog.findViewById(R.id.iv_rus);
        iv_ind=dialog.findViewById(R.id.iv_ind);

        Glide.with(splash.this).load(splash.this.getDrawable(R.drawable.ic_spain)).into(iv_spn);
        Glide.with(splash.this).load(splash.this.getDrawable(R.drawable.ic_portugal)).into(iv_prt);
        Glide.with(splash.this).load(splash.this.getDrawable(R.drawable.ic_russia)).into(iv_rus);
        Glide.with(splash.this).load(splash.this.getDrawable(R.drawable.ic_india)).into(iv_ind);
        Glide.with(splash.this).load(splash.this.getDrawable(R.drawable.ic_usa)).into(iv_usa);
        english = dialog.findViewById(R.id.tv_english_ld);
        spanish = dialog.findViewById(R.id.tv_spanish_ld);
        portuguese = dialog.findViewById(R.id.tv_portuguese_ld);
        russian = dialog.findViewById(R.id.tv_russian_ld);
        hindi = dialog.findViewById(R.id.tv_hindi_ld);

        // Only the check mark that matches the starting code is shown; the rest keep their layout
        // visibility.
        if (select_lang.equals("en")){
            iv_eng_check.setVisibility(View.VISIBLE);
        }else if (select_lang.equals("pt")){
            iv_bra_check.setVisibility(View.VISIBLE);
        }else if (select_lang.equals("es")){
            iv_spn_check.setVisibility(View.VISIBLE);
        }else if (select_lang.equals("ru")){
            iv_rus_check.setVisibility(View.VISIBLE);
        }else if (select_lang.equals("hi")){
            iv_hin_check.setVisibility(View.VISIBLE);
        }else {
            select_lang = "en";
            iv_eng_check.setVisibility(View.VISIBLE);
        }
        // Each card handler shows its own check mark, hides the other four and sets select_lang,
        // so one mark stays visible at a time.
        cv_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_eng_check.setVisibility(View.VISIBLE);
                iv_hin_check.setVisibility(View.INVISIBLE);
                iv_spn_check.setVisibility(View.INVISIBLE);
                iv_rus_check.setVisibility(View.INVISIBLE);
                iv_bra_check.setVisibility(View.INVISIBLE);
                select_lang = "en";

            }
        });

        cv_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_eng_check.setVisibility(View.INVISIBLE);
                iv_hin_check.setVisibility(View.VISIBLE);
                iv_spn_check.setVisibility(View.INVISIBLE);
                iv_rus_check.setVisibility(View.INVISIBLE);
                iv_bra_check.setVisibility(View.INVISIBLE);
                select_lang = "hi";

            }
        });

        cv_spain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_eng_check.setVisibility(View.INVISIBLE);
                iv_hin_check.setVisibility(View.INVISIBLE);
                iv_spn_check.setVisibility(View.VISIBLE);
                iv_rus_check.setVisibility(View.INVISIBLE);
                iv_bra_check.setVisibility(View.INVISIBLE);
                select_lang = "es";
            }
        });

        cv_russia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_eng_check.setVisibility(View.INVISIBLE);
                iv_hin_check.setVisibility(View.INVISIBLE);
                iv_spn_check.setVisibility(View.INVISIBLE);
                iv_rus_check.setVisibility(View.VISIBLE);
                iv_bra_check.setVisibility(View.INVISIBLE);
                select_lang = "ru";
            }
        });

        cv_brazil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_eng_check.setVisibility(View.INVISIBLE);
                iv_hin_check.setVisibility(View.INVISIBLE);
                iv_spn_check.setVisibility(View.INVISIBLE);
                iv_rus_check.setVisibility(View.INVISIBLE);
                iv_bra_check.setVisibility(View.VISIBLE);
                select_lang = "pt";
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate re-runs attachBaseContext and onCreate. If a language is then found in
                // preferences, the picker is skipped and the purchase check begins.
                LocaleHelper.setLocale(splash.this, select_lang);
                dialog.dismiss();
                splash.this.recreate();
            }
        });

        dialog.show();
    }
}
