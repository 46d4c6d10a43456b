/*
 * Stand-in for Firebase Analytics: no Firebase project here. Each event is logged under the tag
 * "FirebaseAnalytics" with its parameters. Only the members the app calls.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name).append(" {");
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(key).append('=').append(params.get(key)).append(' ');
            }
        }
        Log.i("FirebaseAnalytics", text.append('}').toString());
    }
}
