/*
 * Stand-in for Google User Messaging Platform (consent): no consent server is reached. The
 * consent update succeeds, no form is required and ads may be requested. Only the members the
 * app calls.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
