/*
 * Event names, parameter keys and values for Firebase Analytics, plus static helpers that each log
 * one event. Every helper first refreshes the shared FirebaseAnalytics instance from the given
 * activity, then fills a Bundle and logs it. Type codes are mapped to string values by if-chains.
 * A code with no match still logs the event, but with an empty bundle.
 */
package com.vv.facebaby;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseConstants {

    public static final String AdvertiseTAG = "Advertise";
    public static final String AdStatusKey = "AdStatus";
    public static final String adNotLoadedValue = "ad_not_loaded";

    public static final String adFailedToShow = "ad_failed_to_show";
    public static final String adShownValue = "ad_shown";

    public static final String BillingClientTAG = "BillingClient";
    public static final String StatusKey = "Status";
    public static final String initSuccessValue = "init_success";
    public static final String initFailedValue = "init_failed";

    public static final String PurchaseSuccessTAG = "PurchaseSuccess";
    public static final String PlaceKey = "Place";
    /**
     * Mutable place label that is attached to purchase events. Each log call sends whatever value
     * it holds at that moment, and it starts empty.
     */
    public static String PlaceValue = "";

    public static final String PurchaseFailTAG = "PurchaseFail";

    public static final String IAPCheckTAG = "IAPCheck";
    public static final String IAPCheckKey = "IAPStatus";
    public static final String purchasedValue = "purchased";
    public static final String notPurchasedValue = "not_purchased";
    public static final String failValue = "fail";
    public static final String noInternetValue = "no_internet";

    public static final String PurchaseShownTAG = "PurchaseShown";

    /**
     * Shared instance that is overwritten by every helper call, so it is set before each logEvent.
     */
    public static FirebaseAnalytics analytics;

    public static void initAnalytics(Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Type codes: 1 purchased, 2 not purchased, 3 fail, 4 no internet. For example, type 4 logs
     * "IAPCheck" with IAPStatus set to "no_internet".
     */
    public static void logIAPCheckEvents(int type, Activity activity) {

        initAnalytics(activity);
        Bundle bundle = new Bundle();

        if (type == 1) {
            bundle.putString(IAPCheckKey, purchasedValue);
        } else if (type == 2) {
            bundle.putString(IAPCheckKey, notPurchasedValue);
        } else if (type == 3) {
            bundle.putString(IAPCheckKey, failValue);
        } else if (type == 4) {
            bundle.putString(IAPCheckKey, noInternetValue);
        }

        analytics.logEvent(IAPCheckTAG, bundle);
    }

    /**
     * Type 1 logs init success and type 2 logs init failure. Any other type logs the event with no
     * status.
     */
    public static void logBillingClientEvents(Activity activity, int type){

        initAnalytics(activity);
        Bundle bundle = new Bundle();

        if (type == 1) {
            bundle.putString(StatusKey, initSuccessValue);
        } else if (type == 2) {
            bundle.putString(StatusKey, initFailedValue);
        }

        analytics.logEvent(BillingClientTAG, bundle);
    }

    /**
     * Purchase events carry only the current PlaceValue.
     */
    public static void logPurchaseSuccessEvent(Activity activity){

        initAnalytics(activity);
        Bundle bundle = new Bundle();
        bundle.putString(PlaceKey, PlaceValue);
        analytics.logEvent(PurchaseSuccessTAG, bundle);
    }

    public static void logPurchaseFailEvent(Activity activity) {

        initAnalytics(activity);
        Bundle bundle = new Bundle();
        bundle.putString(PlaceKey, PlaceValue);

        analytics.logEvent(PurchaseFailTAG, bundle);
    }

    /**
     * Type 1 means shown, 2 failed to show, 3 not loaded. Any other type sends the event without
     * an AdStatus.
     */
    public static void logAdvertiseEvent(int type, Activity activity) {

        initAnalytics(activity);
        Bundle bundle = new Bundle();

        if (type == 1) {
            bundle.putString(AdStatusKey, adShownValue);
        } else if (type == 2) {
            bundle.putString(AdStatusKey, adFailedToShow);
        } else if (type == 3) {
            bundle.putString(AdStatusKey, adNotLoadedValue);
        }

        analytics.logEvent(AdvertiseTAG, bundle);
    }

    public static void logPurchaseShownEvent(Activity activity){

        initAnalytics(activity);
        Bundle bundle = new Bundle();
        bundle.putString(PlaceKey, PlaceValue);
        analytics.logEvent(PurchaseShownTAG, bundle);
    }
}
