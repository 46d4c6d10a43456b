/*
 * Stand-in for Google Play Billing (com.android.billingclient): no Play Store runs here. It
 * connects at once, owns nothing, reads the two products from billing-catalogue.properties and
 * ends every purchase attempt with nothing bought. Only the members the app calls.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{" + responseCode + "}";
    }
}
