/*
 * Stand-in for Firebase Performance Monitoring: a trace records its attributes and duration and
 * logs them when it stops. Only the members the app calls.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {
    private static final String TAG = "FirebasePerfTrace";
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startedAt = -1;
    private boolean stopped;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startedAt >= 0) {
            Log.w(TAG, name + ": already started");
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void stop() {
        if (startedAt < 0 || stopped) {
            Log.w(TAG, name + ": stop without a running trace " + attributes);
            return;
        }
        stopped = true;
        Log.i(TAG, name + " " + (SystemClock.elapsedRealtime() - startedAt) + " ms " + attributes);
    }
}
