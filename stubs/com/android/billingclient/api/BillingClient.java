/*
 * Stand-in for Google Play Billing (com.android.billingclient): no Play Store runs here. It
 * connects at once, owns nothing, reads the two products from billing-catalogue.properties and
 * ends every purchase attempt with nothing bought. Only the members the app calls.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BillingClient {
    /** What this store owns; nothing unless a test puts a purchase here. */
    static final List<Purchase> owned = new ArrayList<>();
    /** Whether the store service answers; a test may take it away. */
    static boolean serviceAvailable = true;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing in this stub, and build() checks neither this call nor that a listener was
         * set, unlike Play Billing, whose build() throws without them.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored in this stub.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            if (!serviceAvailable) {
                stateListener.onBillingServiceDisconnected();
                return;
            }
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase p : owned) {
            if (p.productType.equals(params.productType)) result.add(p);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), result));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        Properties catalogue = new Properties();
        try (InputStream in = BillingClient.class.getResourceAsStream("billing-catalogue.properties")) {
            catalogue.load(in);
        } catch (IOException | NullPointerException e) {
            main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE), new ArrayList<>()));
            return;
        }
        List<ProductDetails> result = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            // "type|price|billing period|free trial period (subscriptions only)"
            String entry = catalogue.getProperty(product.productId);
            if (entry != null && entry.startsWith(product.productType + "|")) {
                result.add(new ProductDetails(product.productId, entry.split("\\|")));
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), result));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE);
        }
        // No store sheet: the attempt ends as if the buyer closed it.
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(params.purchaseToken)) p.acknowledged = true;
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }
}
