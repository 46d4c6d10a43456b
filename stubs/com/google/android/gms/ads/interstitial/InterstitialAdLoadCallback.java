/*
 * Stand-in for Google Mobile Ads (AdMob): no ad server is reached. Interstitials load at once,
 * and "showing" one shows nothing but reports shown, then dismissed. Only the members the app calls.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
