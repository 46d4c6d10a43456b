/*
 * Stand-in for Google User Messaging Platform (consent): no consent server is reached. The
 * consent update succeeds, no form is required and ads may be requested. Only the members the
 * app calls.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
