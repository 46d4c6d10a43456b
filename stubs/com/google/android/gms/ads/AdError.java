/*
 * Stand-in for Google Mobile Ads (AdMob): no ad server is reached. Interstitials load at once,
 * and "showing" one shows nothing but reports shown, then dismissed. Only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message, domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
