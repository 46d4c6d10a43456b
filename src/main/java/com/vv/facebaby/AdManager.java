/*
 * Loads and shows full-screen interstitial ads through one shared instance, and skips all ad work
 * while IAPCheckNew.isPurchased is set. initializeMobileAdsSdk starts the Mobile Ads SDK once on a
 * background thread, then requests the first ad on the UI thread. showISAds counts calls and shows
 * an ad on every third one. showFullScreenAd shows a loader dialog for two seconds and then shows
 * the cached ad, or reports that none was ready. When the ad closes or fails, the cached ad is
 * cleared, a new one is requested and a numeric outcome goes to the static AdvertiseCallback, so
 * mInterstitialAd and adIsLoading together keep at most one ad loaded or in flight.
 */
package com.vv.facebaby;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager {
    private static final String TAG = "AdManagerTAG";
    /**
     * Static call count shared by the whole process and read only by showISAds; it is never reset.
     */
    public static int counter = 0;
    /**
     * Moves to "requested" when a load starts, then to "success" or "failed" when the load
     * callback fires.
     */
    public static String adStatus = "";
    private static AdManager instance;
    /**
     * Lets the first initializeMobileAdsSdk call through and turns away every later call, even
     * from other threads.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    AdsConsentManager googleMobileAdsConsentInstance;
    /**
     * Static, so it keeps the last Activity that implemented AdvertiseCallback. It receives 1
     * after an ad is dismissed, 2 when an ad fails to show, and 3 when no ad was shown.
     */
    static AdvertiseCallback advertiseCallback;
    loader mLoader;
    /**
     * The one ready-to-show ad; null means none is cached and a load may be started.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * True from the moment a load request is sent until one of its load callbacks runs, so a
     * second request is blocked.
     */
    private boolean adIsLoading;

    private AdManager() {
    }

    /**
     * Double-checked locking; PreferenceManager.init runs only when the instance is first created,
     * with that first caller's context.
     */
    public static AdManager getInstance(Context mContext) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                    PreferenceManager.init(mContext);
                }
            }
        }
        return instance;
    }

    public void initializeMobileAdsSdk(Context context) {
        // The context must be an Activity, because the first load is posted through runOnUiThread.
        Activity activity = (Activity) context;
        if (activity != null) {
            PreferenceManager.init(activity);
            if (!IAPCheckNew.isPurchased) {
                if (isMobileAdsInitializeCalled.getAndSet(true)) {
                    return;
                }

                // Initialize the Google Mobile Ads SDK on a background thread.
                Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
                // SDK setup runs off the main thread. The first load is posted as soon as
                // initialize returns, without waiting for the completion listener.
                new Thread(
                                () -> {
                                    MobileAds.initialize(
                                            context,
                                            initializationStatus -> Log.d(TAG, "<---AdManager onInitializationComplete--->" + initializationStatus));

                                    activity.runOnUiThread(() -> {
                                        loadInterstitialAdvertise(context);
                                    });
                                })
                        .start();

            }
        }
    }


    /**
     * Implemented by an Activity that wants to learn how an ad attempt ended; the int codes are
     * listed on the advertiseCallback field.
     */
    public interface AdvertiseCallback {
        void onAdvertiseComplete(int type);
    }

    public void showISAds(Activity activity) {
        counter++;
        // Example: calls 1 and 2 give remainders 1 and 2 and show nothing; call 3 gives 0 and
        // shows an ad; the next ad comes on call 6.
        int rem = AdManager.counter % 3;
        if (rem == 0) {
            showFullScreenAd(activity);
        }

    }

    public void showFullScreenAd(Activity activity) {
        if (activity != null) {
            PreferenceManager.init(activity);

            // Registers the caller for outcome codes, replacing any Activity registered earlier.
            if (activity instanceof AdvertiseCallback) {
                advertiseCallback = ((AdvertiseCallback) activity);
            }

            if (!IAPCheckNew.isPurchased) {
                // The loader stays up for 2000 ms before the ad is shown. The no-argument Handler
                // binds to the calling thread's Looper, so this must be called on the UI thread.
                startLoader(activity);
                new Handler().postDelayed(() -> {
                    dismissLoader(activity);
                    fullScreenAdCallbacks(activity);
                }, 2000);
            } else {
                // Purchased users get code 3 at once, with no delay and no event logged.
                if (advertiseCallback != null) {
                    advertiseCallback.onAdvertiseComplete(3);
                }
            }
        }
    }

    private void fullScreenAdCallbacks(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof AdvertiseCallback) {
            advertiseCallback = ((AdvertiseCallback) activity);
        }

        if (mInterstitialAd != null) {
            // Shows the ad first and attaches the content callback right after; the callback is
            // set on the same ad object that was just shown.
            mInterstitialAd.show(activity);

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    Log.d(TAG, "onAdClicked:<---InterstitialAd Ad--> ");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    Log.d(TAG, "onAdDismissedFullScreenContent:<---InterstitialAd Ad--> ");
                    // Clearing the reference stops the same ad from being shown twice, and lets
                    // loadInterstitialAdvertise pass its null check. The reload uses the
                    // application context so the new request does not hold on to this Activity.
                    mInterstitialAd = null;
                    loadInterstitialAdvertise(activity.getApplicationContext());
                    if (advertiseCallback != null) {
                        advertiseCallback.onAdvertiseComplete(1);
                    }
                    FirebaseConstants.logAdvertiseEvent(1, activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "onAdFailedToShowFullScreenContent: <---InterstitialAd Ad-->");
                    // Same cleanup as dismissal, but the outcome is reported as code 2.
                    mInterstitialAd = null;
                    loadInterstitialAdvertise(activity.getApplicationContext());
                    if (advertiseCallback != null) {
                        advertiseCallback.onAdvertiseComplete(2);
                    }
                    FirebaseConstants.logAdvertiseEvent(2, activity);
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d(TAG, "onAdImpression: <---InterstitialAd Ad-->");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "onAdShowedFullScreenContent: <---InterstitialAd Ad-->");
                }
            });

        } else {
            // No ad was ready: report code 3 and request one for next time. If a load is already
            // running, that request returns early.
            if (advertiseCallback != null) {
                advertiseCallback.onAdvertiseComplete(3);
            }
            FirebaseConstants.logAdvertiseEvent(3, activity);
            loadInterstitialAdvertise(activity.getApplicationContext());
        }
    }

    public void loadInterstitialAdvertise(Context context) {
        if (context != null) {
            PreferenceManager.init(context);
            if (!IAPCheckNew.isPurchased) {
                // Stops duplicate requests while a load is running or an ad is already cached.
                if (adIsLoading || mInterstitialAd != null) {
                    return;
                }
                adIsLoading = true;
                adStatus = "requested";
                AdRequest adRequest = new AdRequest.Builder().build();
                // The ad unit id comes from a string resource, and the result arrives on the
                // callback below.
                InterstitialAd.load(context, context.getResources().getString(R.string.interstitial_full_screen), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // On failure no ad is cached and adIsLoading is reset, so the next
                                // call to this method can try again.
                                mInterstitialAd = null;
                                adIsLoading = false;
                                adStatus = "failed";
                                Log.d(TAG, "onAdFailedToLoad: " +
                                        String.format("domain: %s, code: %d, message: %s",
                                                loadAdError.getDomain(), loadAdError.getCode(),
                                                loadAdError.getMessage()));
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                // Caches the ad for the next fullScreenAdCallbacks and clears the
                                // loading flag.
                                mInterstitialAd = interstitialAd;
                                Log.d(TAG, "onAdLoaded:<---InterstitialAd loaded--->");
                                adStatus = "success";
                                adIsLoading = false;
                            }
                        }
                );
            }
        }
    }

    public void startLoader(Activity activity) {
        // A dialog can only be shown on a live Activity window, so nothing happens when the
        // Activity is finishing or destroyed. Any exception is only logged.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                mLoader = new loader(activity);
                mLoader.setCancelable(false);
                // A transparent window background leaves only the dialog's own content visible.
                mLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mLoader.show();

            } catch (Exception e) {
                Log.e(TAG, "startLoader:<---Exception---> " + e.getMessage());
            }
        }
    }

    public void dismissLoader(Activity activity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                // Dismisses only the dialog started by startLoader, and only while it is still
                // showing.
                if (mLoader != null && mLoader.isShowing()) {
                    mLoader.dismiss();
                }
            } catch (Exception e) {
                Log.e(TAG, "dismissLoader:<---Exception---> " + e.getMessage());
            }
        }
    }


}
