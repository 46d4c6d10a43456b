/*
 * Stand-in for Google Mobile Ads (AdMob): no ad server is reached. Interstitials load at once,
 * and "showing" one shows nothing but reports shown, then dismissed. Only the members the app calls.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
