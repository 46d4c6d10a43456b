/*
 * Drives the app's first screens the way a user would: the splash with its language picker, the
 * intro pages, the welcome home and its cards, settings, the photo tips and the web page. Each
 * test seeds the app's preference file with keep before building an activity, because the kept
 * language and first-launch marker decide which path splash and welcome take. Checks read views,
 * started intents and dialogs, plus the static FirebaseConstants.PlaceValue and
 * welcome.isLanChanged that the screens set. keep, kept and launch are package-level so the other
 * test classes reuse them.
 */
package com.vv.facebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Launch, language, intro, home, settings and photo tips, driven as a user would. */
public class LaunchTest extends AppTestBase {

    /**
     * Uses commit rather than apply, so the write is finished before the next activity is built
     * and reads the file; mode 0 is MODE_PRIVATE.
     */
    static void keep(String key, String value) {
        app().getSharedPreferences(ConstantsValue.MY_PREFERENCE_FILE, 0).edit().putString(key, value).commit();
    }

    /**
     * An absent key yields the empty default, so a check against a real value fails instead of
     * throwing.
     */
    static String kept(String key) {
        return app().getSharedPreferences(ConstantsValue.MY_PREFERENCE_FILE, 0).getString(key, "");
    }

    /** A launch with a language kept: splash waits for the purchase check, then moves on. */
    static <T extends android.app.Activity> T launch(Class<T> expected) {
        // Requires SELECTED_LANGUAGE to be kept first; setup runs create, start and resume, so
        // splash has already shown its dialog when the next line looks.
        splash s = Robolectric.buildActivity(splash.class).setup().get();
        // No language picker: the purchase check's loader is up instead.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_done));
        // Three seconds of idle let splash start the next screen; follow then expects it to be of
        // the given class, so a launch that lands elsewhere fails here.
        idleFor(3000);
        return follow(s, expected);
    }

    @Test
    public void firstRunPicksLanguageThenIntroThenHome() {
        // Nothing is kept yet, so splash opens the language picker.
        ActivityController<splash> controller = Robolectric.buildActivity(splash.class).setup();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The tap moves the tick: Spanish becomes visible and English invisible, not gone.
        picker.findViewById(R.id.cv_spain).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.iv_spn_check).getVisibility());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.iv_eng_check).getVisibility());
        picker.findViewById(R.id.btn_done).performClick();
        // Idling after Done lets splash store "es" and move on; the Spanish texts below show the
        // locale was applied, not only saved.
        idleFor(3000);
        assertEquals("es", kept(ConstantsValue.SELECTED_LANGUAGE));
        IntroScreen intro = follow(controller.get(), IntroScreen.class);
        TextView next = intro.findViewById(R.id.nextIntro);
        assertEquals("Siguiente", next.getText().toString());
        // Two taps reach the last page; the one-second idle lets the page change settle before the
        // button reads "Empezar", and the third tap ends the intro.
        next.performClick();
        next.performClick();
        idleFor(1000);
        assertEquals("Empezar", next.getText().toString());
        next.performClick();
        assertTrue(intro.isFinishing());
        welcome home = follow(intro, welcome.class);
        // The first visit only records the first launch: no paywall.
        assertEquals("FirstLaunch", kept(ConstantsValue.IS_FIRST_LAUNCH));
        assertNull(shadowOf(home).getNextStartedActivity());
        // The label is reached by position, the second child of the card's first child, so a
        // change to the card layout breaks this lookup.
        TextView firstCard = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) home.findViewById(R.id.cv_baby_generator)).getChildAt(0)).getChildAt(1);
        assertEquals("Generador de bebés", firstCard.getText().toString());
    }

    @Test
    public void laterRunGoesHomeAndOpensThePaywallOnce() {
        // With both the language and the first-launch marker kept, home opens the paywall by
        // itself and tags the place initially_shown.
        keep(ConstantsValue.SELECTED_LANGUAGE, "en");
        keep(ConstantsValue.IS_FIRST_LAUNCH, "FirstLaunch");
        welcome home = launch(welcome.class);
        assertEquals(payment.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("initially_shown", FirebaseConstants.PlaceValue);
        // Once the paywall was shown in this launch, home does not open it again.
        app().getSharedPreferences(ConstantsValue.MY_PREFERENCE_FILE, 0).edit().putBoolean("isPurchaseShown", true).commit();
        // A fresh welcome reads the flag from the preference file, so no intent is started.
        welcome again = Robolectric.buildActivity(welcome.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void offlineHomeShowsTheNotice() {
        keep(ConstantsValue.SELECTED_LANGUAGE, "en");
        keep(ConstantsValue.IS_FIRST_LAUNCH, "FirstLaunch");
        shadowOf((ConnectivityManager) app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        welcome home = Robolectric.buildActivity(welcome.class).setup().get();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(home.getString(R.string.no_internet_home), shadowOf(notice).getTitle().toString());
        // The paywall waits while the notice is up; only its positive button lets home start
        // payment.
        assertNull(shadowOf(home).getNextStartedActivity());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals(payment.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeCardsOpenTheirScreens() {
        keep(ConstantsValue.SELECTED_LANGUAGE, "en");
        welcome home = Robolectric.buildActivity(welcome.class).setup().get();
        // ids and screens are parallel: the card at index i must start screens[i].
        // getNextStartedActivity removes what it returns, so each check sees only the latest tap,
        // and no paywall is queued first because IS_FIRST_LAUNCH is not kept.
        int[] ids = {R.id.cv_baby_generator, R.id.cv_like_parents, R.id.cv_baby_name_gen, R.id.cv_baby_look,
                R.id.cv_upgrade_now, R.id.welcome_purchase, R.id.welcome_setting};
        Class<?>[] screens = {checkfuturebaby.class, like_parent.class, BabyNameGenerator.class, BabyLook.class,
                payment.class, payment.class, settings.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // welcome_purchase is the last tap that opens payment, so its tag is the one left; the
        // settings tap after it leaves PlaceValue unchanged.
        assertEquals("home_purchase_button", FirebaseConstants.PlaceValue);
    }

    @Test
    public void settingsRowsDoTheirJobs() {
        keep(ConstantsValue.SELECTED_LANGUAGE, "en");
        keep(ConstantsValue.IS_FIRST_LAUNCH, "FirstLaunch");
        settings s = Robolectric.buildActivity(settings.class).setup().get();
        assertEquals("English", ((TextView) s.findViewById(R.id.tv_selected_lang)).getText().toString());
        // The consent stand-in requires no privacy options, and the rate row is hidden by the code.
        assertEquals(View.GONE, s.findViewById(R.id.setting_adPref).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.setting_rate_us).getVisibility());

        // Host.shared unwraps the chooser, so these checks read the intent inside it; its text
        // must hold the app's listing link with the package id.
        s.findViewById(R.id.setting_share_app).performClick();
        Intent share = Host.shared(s);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.vv.facebaby"));

        // Contact goes through the same chooser, with the contact address as the first recipient.
        s.findViewById(R.id.setting_contact_us).performClick();
        Intent mail = Host.shared(s);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        s.findViewById(R.id.setting_manageSubs).performClick();
        assertEquals(settings.PLAYSTORE_SUBSCRIPTION_PAGE, shadowOf(s).getNextStartedActivity().getDataString());

        s.findViewById(R.id.setting_removeAds).performClick();
        assertEquals(payment.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertEquals("settings_purchase_tab", FirebaseConstants.PlaceValue);

        // Three taps pass the intro's pages and the last one finishes it.
        s.findViewById(R.id.setting_intro).performClick();
        IntroScreen replay = follow(s, IntroScreen.class);
        TextView next = replay.findViewById(R.id.nextIntro);
        next.performClick();
        next.performClick();
        next.performClick();
        // A replay goes back to settings, not to a second home.
        assertTrue(replay.isFinishing());
        assertNull(shadowOf(replay).getNextStartedActivity());

        s.findViewById(R.id.setting_home_icon).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void languageChangedInSettingsIsKeptAndHomeRedraws() {
        keep(ConstantsValue.SELECTED_LANGUAGE, "en");
        // Home is built first and left alive, so it is the screen that must redraw after settings
        // changes the language.
        ActivityController<welcome> home = Robolectric.buildActivity(welcome.class).setup();
        ActivityController<settings> controller = Robolectric.buildActivity(settings.class).setup();
        controller.get().findViewById(R.id.cl_language).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.iv_eng_check).getVisibility());
        picker.findViewById(R.id.cv_russia).performClick();
        picker.findViewById(R.id.btn_done).performClick();
        idleFor(100);
        // Done stores "ru", updates the settings row at once and raises welcome.isLanChanged for
        // home.
        assertEquals("ru", kept(ConstantsValue.SELECTED_LANGUAGE));
        assertEquals("Русский", ((TextView) controller.get().findViewById(R.id.tv_selected_lang)).getText().toString());
        assertTrue(welcome.isLanChanged);
        // Pausing and resuming home makes it redraw: the flag is cleared and the baby-look card
        // reads in Russian.
        home.pause().resume();
        idleFor(100);
        assertFalse(welcome.isLanChanged);
        TextView card = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) home.get().findViewById(R.id.cv_baby_look)).getChildAt(0)).getChildAt(1);
        assertEquals("Детское лицо", card.getText().toString());
    }

    @Test
    public void photoTipsPageThenCloseAndRemember() {
        // The button reads next on the first page and ok_understand after the one-second page
        // change; its second tap finishes the screen and stores FUTURE_BABY_HELP_SCREEN_SHOWN as
        // true.
        futurebaby_help help = Robolectric.buildActivity(futurebaby_help.class).setup().get();
        TextView button = help.findViewById(R.id.help_next_previous_button);
        assertEquals(help.getString(R.string.next), button.getText().toString());
        button.performClick();
        idleFor(1000);
        assertEquals(help.getString(R.string.ok_understand), button.getText().toString());
        button.performClick();
        assertTrue(help.isFinishing());
        assertTrue(app().getSharedPreferences(ConstantsValue.MY_PREFERENCE_FILE, 0).getBoolean(ConstantsValue.FUTURE_BABY_HELP_SCREEN_SHOWN, false));
    }

    @Test
    public void webPageLoadsItsUrl() {
        // The "url" extra must be exactly what the WebView with id main last loaded.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app(), WebViewActivity.class).putExtra("url", "https://terms.example/terms-and-conditions")).setup().get();
        assertEquals("https://terms.example/terms-and-conditions",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.main)).getLastLoadedUrl());
    }
}
