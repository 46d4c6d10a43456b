package com.android.billingclient.api;

/** Test code only: sets the billing stand-in's state (a purchase, or no service). */
public class TestStore {
    public static void reset() {
        BillingClient.owned.clear();
        BillingClient.serviceAvailable = true;
    }

    public static void own(String productType, String productId) {
        BillingClient.owned.add(new Purchase(productType, productId, "token-" + productId));
    }

    public static void noService() {
        BillingClient.serviceAvailable = false;
    }
}
