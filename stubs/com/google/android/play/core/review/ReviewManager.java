/*
 * Stand-in for Play In-App Review: no Play Store here. The review flow completes without
 * showing anything. Only the members the app calls.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "review flow for " + activity.getLocalClassName() + " (stand-in: nothing shown)");
        return Tasks.forResult(null);
    }
}
