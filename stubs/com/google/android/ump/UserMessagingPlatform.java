/*
 * Stand-in for Google User Messaging Platform (consent): no consent server is reached. The
 * consent update succeeds, no form is required and ads may be requested. Only the members the
 * app calls.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Not required here: nothing to show.
        activity.runOnUiThread(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        activity.runOnUiThread(() -> listener.onConsentFormDismissed(
                consentInformation.privacyOptionsStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                        ? null : new FormError(FormError.ErrorCode.INVALID_OPERATION, "Privacy options are not required")));
    }
}
