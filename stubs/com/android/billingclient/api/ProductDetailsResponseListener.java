/*
 * Stand-in for Google Play Billing (com.android.billingclient): no Play Store runs here. It
 * connects at once, owns nothing, reads the two products from billing-catalogue.properties and
 * ends every purchase attempt with nothing bought. Only the members the app calls.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
