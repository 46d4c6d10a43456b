/*
 * Stand-in for Google Mobile Ads (AdMob): no ad server is reached. Interstitials load at once,
 * and "showing" one shows nothing but reports shown, then dismissed. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static String getVersion() {
        return "stand-in";
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d("MobileAds", "initialize (stand-in)");
        listener.onInitializationComplete(() -> "stand-in: no adapters");
    }
}
