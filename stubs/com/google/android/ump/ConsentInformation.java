/*
 * Stand-in for Google User Messaging Platform (consent): no consent server is reached. The
 * consent update succeeds, no form is required and ads may be requested. Only the members the
 * app calls.
 */
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    PrivacyOptionsRequirementStatus privacyOptionsStatus = PrivacyOptionsRequirementStatus.UNKNOWN;
    boolean updated;

    ConsentInformation() {
    }

    public boolean canRequestAds() {
        return updated;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsStatus;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        activity.runOnUiThread(() -> {
            updated = true;
            if (privacyOptionsStatus == PrivacyOptionsRequirementStatus.UNKNOWN) {
                privacyOptionsStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED;
            }
            success.onConsentInfoUpdateSuccess();
        });
    }
}
