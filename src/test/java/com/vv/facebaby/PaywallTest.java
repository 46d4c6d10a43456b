/*
 * Covers the purchase check in IAPCheckNew, the payment screen, AdManager's interstitials and the
 * consent gate. TestStore and TestConsent set what the store and consent report, and the static
 * IAPCheckNew.isPurchased carries each check's outcome into the screens and ads built after it.
 * CheckHost is a bare activity implementing both callbacks, so a test can count purchase-check
 * ends and see the last ad result. Fixed idle times give the asynchronous billing, consent and ad
 * callbacks room to arrive.
 */
package com.vv.facebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.TestStore;
import com.google.android.ump.TestConsent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Paywall, purchase check, interstitials and consent, against the store and ad stand-ins. */
public class PaywallTest extends AppTestBase {

    /** The purchase check's caller, counting its callbacks. */
    public static class CheckHost extends Activity implements IAPCheckNew.IAPCheckCallback, AdManager.AdvertiseCallback {
        /**
         * Counts onIAPCheckEnd calls; each check() uses a new host, so it starts at 0 and must end
         * at exactly 1.
         */
        int ends;
        /**
         * -1 means no ad callback has come yet.
         */
        int adResult = -1;

        @Override
        public void onIAPCheckEnd() {
            ends++;
        }

        @Override
        public void onAdvertiseComplete(int type) {
            adResult = type;
        }
    }

    private static CheckHost check() {
        CheckHost host = Robolectric.buildActivity(CheckHost.class).setup().get();
        // Idles three seconds so the check's billing connection and queries can call back.
        IAPCheckNew.startIAPCheck(host);
        idleFor(3000);
        return host;
    }

    /**
     * A later launch makes home open payment by itself; the idle lets the prices load before they
     * are read.
     */
    private static payment paywallFromHome() {
        LaunchTest.keep(ConstantsValue.SELECTED_LANGUAGE, "en");
        LaunchTest.keep(ConstantsValue.IS_FIRST_LAUNCH, "FirstLaunch");
        welcome home = LaunchTest.launch(welcome.class);
        payment p = follow(home, payment.class);
        idleFor(3000);
        return p;
    }

    @Test
    public void purchaseCheckCallsBackOnceOnEveryPath() {
        // Every path must call back exactly once: nothing owned, weekly subscription owned,
        // one-time product owned, no billing service, and no network. Only the two owned cases
        // with a connection set isPurchased.
        CheckHost unpaid = check();
        assertEquals(1, unpaid.ends);
        assertFalse(IAPCheckNew.isPurchased);

        TestStore.own(BillingClient.ProductType.SUBS, "com.vv.facebaby.removeads.weekly");
        CheckHost weekly = check();
        assertEquals(1, weekly.ends);
        assertTrue(IAPCheckNew.isPurchased);

        TestStore.reset();
        TestStore.own(BillingClient.ProductType.INAPP, "com.vv.facebaby.removeads");
        assertEquals(1, check().ends);
        assertTrue(IAPCheckNew.isPurchased);

        // noService comes without a reset, so the one-time product is still owned, yet the check
        // reports not purchased.
        TestStore.noService();
        CheckHost notConnected = check();
        assertEquals(1, notConnected.ends);
        assertFalse(IAPCheckNew.isPurchased);

        TestStore.reset();
        TestStore.own(BillingClient.ProductType.INAPP, "com.vv.facebaby.removeads");
        shadowOf((ConnectivityManager) app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CheckHost offline = check();
        assertEquals(1, offline.ends);
        assertFalse(IAPCheckNew.isPurchased);
    }

    @Test
    public void paywallShowsPricesAndBuyingEndsWithNothingBought() {
        payment p = paywallFromHome();
        assertEquals("$9.99", ((TextView) p.findViewById(R.id.lifeTimeCurrency)).getText().toString());
        assertEquals("$2.99", ((TextView) p.findViewById(R.id.weeklyCurrency)).getText().toString());
        assertEquals("3 " + p.getString(R.string.trialDisplayText), ((TextView) p.findViewById(R.id.weeklyTrialTextView)).getText().toString());
        // Each buy tap waits a second for the store's answer; nothing is bought and the paywall
        // stays open.
        p.findViewById(R.id.weeklyRelativeLayout).performClick();
        idleFor(1000);
        p.findViewById(R.id.lifetimeRelativeLayout).performClick();
        idleFor(1000);
        assertFalse(IAPCheckNew.isPurchased);
        assertFalse(p.isFinishing());
        // Both flows reached the store, which answered that nothing was bought.
        String log = org.robolectric.shadows.ShadowLog.getLogs().toString();
        assertTrue(log.contains("<--- Subscription --->") && log.contains("<--- One-time purchase --->"));
        assertTrue(log.contains("purchaseUpdateListener-- USER_CANCELED"));

        // Terms and privacy each start a page with the address in its "url" extra; the home icon
        // finishes the paywall.
        p.findViewById(R.id.termsConditionTextView).performClick();
        assertEquals("https://terms.example/terms-and-conditions", shadowOf(p).getNextStartedActivity().getStringExtra("url"));
        p.findViewById(R.id.privacyPolicyTextView).performClick();
        assertEquals("https://privacy.example/privacy-policy", shadowOf(p).getNextStartedActivity().getStringExtra("url"));
        p.findViewById(R.id.payment_home_iv).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void billingNotReadyAlertRetriesOrCancels() {
        // Built with no purchase check run first, payment finds billing not ready and shows
        // billing_error; the positive button retries and six seconds of idle let it finish.
        payment p = Robolectric.buildActivity(payment.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(p.getString(R.string.billing_error), shadowOf(alert).getTitle().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(6000);
        // The retry ran the purchase check; billing is ready now and the prices show.
        assertEquals("$2.99", ((TextView) p.findViewById(R.id.weeklyCurrency)).getText().toString());

        // Clearing the shared billing client makes the next paywall find billing not ready again;
        // the negative button closes it.
        IAPCheckNew.billingClient = null;
        payment again = Robolectric.buildActivity(payment.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertTrue(again.isFinishing());
    }

    @Test
    public void paidUserSeesNoUpsellsAndNoAds() {
        // With the one-time product owned, the launch's check sets isPurchased, home opens no
        // paywall and hides its purchase entries, and settings hides remove ads.
        TestStore.own(BillingClient.ProductType.INAPP, "com.vv.facebaby.removeads");
        LaunchTest.keep(ConstantsValue.SELECTED_LANGUAGE, "en");
        LaunchTest.keep(ConstantsValue.IS_FIRST_LAUNCH, "FirstLaunch");
        welcome home = LaunchTest.launch(welcome.class);
        assertTrue(IAPCheckNew.isPurchased);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertEquals(View.GONE, home.findViewById(R.id.welcome_purchase).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.cv_upgrade_now).getVisibility());
        settings s = Robolectric.buildActivity(settings.class).setup().get();
        assertEquals(View.GONE, s.findViewById(R.id.setting_removeAds).getVisibility());

        CheckHost feature = Robolectric.buildActivity(CheckHost.class).setup().get();
        // For a paid user the entries end with callback type 3 and no dialog left showing, unlike
        // the 1 after a shown ad.
        for (int i = 0; i < 3; i++) AdManager.getInstance(feature).showISAds(feature);
        assertEquals(3, feature.adResult);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void consentThenEveryThirdFeatureEntryShowsAnAd() throws Exception {
        LaunchTest.keep(ConstantsValue.SELECTED_LANGUAGE, "en");
        // Building home starts consent and ad loading; the loop polls up to 200 times, sleeping
        // and idling 10 ms each, until adStatus is "success".
        Robolectric.buildActivity(welcome.class).setup();
        for (int i = 0; i < 200 && !"success".equals(AdManager.adStatus); i++) {
            Thread.sleep(10);
            idleFor(10);
        }
        assertTrue(AdsConsentManager.getInstance(app()).canRequestAds());
        assertEquals("success", AdManager.adStatus);

        CheckHost feature = Robolectric.buildActivity(CheckHost.class).setup().get();
        AdManager ads = AdManager.getInstance(feature);
        // The first two entries show and report nothing; the third shows a dialog, and after the
        // idle the callback carries 1 and the dialog is gone.
        ads.showISAds(feature);
        ads.showISAds(feature);
        idleFor(3000);
        assertEquals(-1, feature.adResult);
        ads.showISAds(feature);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(3000);
        assertEquals(1, feature.adResult);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privacyOptionsRowOnlyWhenRequired() {
        // With privacy options required the row shows, and tapping it raises no toast.
        TestConsent.requirePrivacyOptions();
        settings s = Robolectric.buildActivity(settings.class).setup().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.setting_adPref).getVisibility());
        s.findViewById(R.id.setting_adPref).performClick();
        idleFor(100);
        assertEquals(null, org.robolectric.shadows.ShadowToast.getLatestToast());
    }
}
