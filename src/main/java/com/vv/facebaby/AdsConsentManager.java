/*
 * Wraps User Messaging Platform consent state in one shared instance, built from the first context
 * it is given. checkConsent asks for a consent-info update and, if that succeeds, loads and shows
 * the consent form when one is required. A failed update and a finished form both end in the same
 * listener, which gets a FormError that is null when there is no error. canRequestAds and
 * isPrivacyOptionsRequired read the state stored by the latest update, and showPrivacyOptionsForm
 * opens the settings form on request.
 */
package com.vv.facebaby;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.vv.facebaby.prefrences.PreferenceManager;

public class AdsConsentManager {
    private static final String TAG = "GoogleMobileAdsConsentTAG";
    /**
     * Added as a test device only when ConstantsValue.isTestModeOn is true.
     */
    public static final String CONSENT_TEST_DEVICE_HASHED_ID = "9DCAC3289E0561F94A033B69A1F9397B";
    private final ConsentInformation consentInformation;
    private static AdsConsentManager instance;

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    private AdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Double-checked locking; later calls return the existing instance and ignore their context.
     */
    public static AdsConsentManager getInstance(Context mContext) {
        if (instance == null) {
            synchronized (AdsConsentManager.class) {
                if (instance == null) {
                    instance = new AdsConsentManager(mContext);
                    PreferenceManager.init(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the library's current answer on each call, so it changes after checkConsent completes.
     */
    public boolean canRequestAds() {
        Log.d(TAG, "canRequestAds:- " + consentInformation.canRequestAds());
        return consentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        Log.d(TAG, "isPrivacyOptionsRequired:- " + consentInformation.getPrivacyOptionsRequirementStatus());
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void checkConsent(Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        final ConsentRequestParameters params;
        // Test mode forces the EEA debug geography so the consent flow is triggered on the listed
        // test device. Both branches mark the user as not under the age of consent.
        if(ConstantsValue.isTestModeOn){
            // For testing purposes, you can force a DebugGeography of EEA or NOT_EEA.
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(CONSENT_TEST_DEVICE_HASHED_ID)
                    .build();
            params = new ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings)
                    .setTagForUnderAgeOfConsent(false)
                    .build();
        }else{
            params = new ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
        }


        // The update runs asynchronously. On success the form step takes over and calls the
        // listener itself; on failure the update error goes straight to the listener, so the
        // listener is called once either way.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                activity,
                                onConsentGatheringCompleteListener::consentGatheringComplete);

                    }
                },
                onConsentGatheringCompleteListener::consentGatheringComplete);
    }

    /**
     * Only opens the form; whether it is needed is checked separately with
     * isPrivacyOptionsRequired.
     */
    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
    }

}
