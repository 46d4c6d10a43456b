/*
 * Stand-in for Play In-App Review: no Play Store here. The review flow completes without
 * showing anything. Only the members the app calls.
 */
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
