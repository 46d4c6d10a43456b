/*
 * Writes fields of the object that UserMessagingPlatform.getConsentInformation(null) returns:
 * reset clears updated and sets the privacy-options status to UNKNOWN, and requirePrivacyOptions
 * sets it to REQUIRED.
 */
package com.google.android.ump;

/** Test code only: sets the consent stand-in's state. */
public class TestConsent {
    public static void reset() {
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(null);
        info.updated = false;
        info.privacyOptionsStatus = ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN;
    }

    public static void requirePrivacyOptions() {
        UserMessagingPlatform.getConsentInformation(null).privacyOptionsStatus = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
