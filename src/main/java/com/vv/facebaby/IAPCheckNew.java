/*
 * Tracks whether the user owns the lifetime in-app product or the weekly subscription through
 * Google Play Billing, and loads both products' prices for the paywall. startIAPCheck shows a
 * loader, waits, then initPurchase builds the BillingClient; once setup finishes, queryPurchase
 * fetches product details and isAlreadyPurchaseQuery asks for owned purchases, ending in
 * dismissLoader, which hides the loader and calls the activity back. All state is static and
 * shared across screens: the client, the loaded ProductDetails, productInfoMap and isPurchased. A
 * purchase made later reaches handlePurchase through the client's listener, which acknowledges it
 * and may close the payment screen.
 */
package com.vv.facebaby;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.time.Period;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class IAPCheckNew {
    public static final String TAG = "IAPCheckTAG";
    /**
     * Replaced on each initPurchase call; every later query, acknowledgement and billing flow goes
     * through whichever client was built last.
     */
    static BillingClient billingClient;
    /**
     * Created by startLoader and hidden by dismissLoader; a second startLoader call replaces the
     * reference to the earlier dialog.
     */
    static loader mLoader;

    /**
     * Set on each purchase click and read later by the purchase listeners to decide whether to
     * close the payment screen after a successful or already-owned purchase.
     */
    static boolean isFromPurchaseScreen;

    /**
     * Stays null until the matching details query answers OK with a non-empty list;
     * handlePurchaseClickEvent treats null as not ready and shows the billing error.
     */
    public static ProductDetails productDetails;
    public static ProductDetails subsProductDetails;

    public static String purchasePriceforSKU = "";
    public static String subsPriceFromSku = "";
    public static String trialDays = "", subsPeriod = "";

    /**
     * isInitPurchase turns true when either details query answers OK; while it is false, a
     * purchase click builds a new client first.
     */
    public static boolean isQueryPurchased, isInitPurchase, isSplashComplete, isFromSplash;
    /** The one purchased flag the app reads; it is set only from billing's answers. */
    public static boolean isPurchased;
    /** True until the paywall has shown the prices once. */
    public static boolean isFirstTimePurchase = true;
    /**
     * Keyed by product ID; an entry is put only when its query answers OK with a non-empty list,
     * and a later run overwrites it.
     */
    public static Map<String, ProductInfo> productInfoMap = new HashMap<>();
    /**
     * Counts the answers of the current queryPurchase run; it reaches 2 once both detail queries
     * have replied, whatever their result.
     */
    private static int detailsAnswers;

    /**
     * Display strings, empty until filled; only the subscription entry ever gets trialDays.
     */
    public static class ProductInfo {
        public String price = "", trialDays = "";
    }

    public interface DetailsFetchCallback {
        void onDetailsFetchFinished();
    }

    /**
     * Set from the activity in queryPurchaseDetails and cleared after it fires once, so a detail
     * run started at billing setup does not call a stale screen.
     */
    public static DetailsFetchCallback detailsFetchCallback;


    public interface IAPCheckCallback {
        void onIAPCheckEnd();
    }

    /**
     * The activity given to startIAPCheck is cast to this type, so it must implement it or the
     * cast throws ClassCastException.
     */
    public static IAPCheckCallback iapCheckCallback;

    public static void startIAPCheck(Activity activity) {
        // PreferenceManager is initialised here, ahead of any setPurchased call this check can
        // lead to, including the offline path.
        PreferenceManager.init(activity);
        startLoader(activity);
        iapCheckCallback = (IAPCheckCallback) activity;
        // new Handler() binds to the calling thread's looper, so this must be called from a looper
        // thread such as the main thread; the check starts 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDeviceOnline(activity)) {
                    initPurchase(activity);
                } else {
                    // Offline, the check ends at once as not purchased; dismissLoader still fires
                    // onIAPCheckEnd so the caller moves on.
                    setPurchased(false);
                    dismissLoader();
                }
            }
        }, 1500);
    }

    public static boolean isDeviceOnline(Context context) {
        // Stays false when there is no active network or when reading it throws, so any failure
        // counts as offline.
        boolean isDeviceOnline = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null) {
                Log.d(TAG, "isDeviceOnlineInSplash: <-- Network Type --> " + connectivityManager.getActiveNetworkInfo().getType());
                isDeviceOnline = connectivityManager.getActiveNetworkInfo().isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeviceOnline;
    }

    public static void initPurchase(Activity activity) {
        PreferenceManager.init(activity);
        // Builds a fresh client on every call; pending purchases are enabled, and the listener
        // below receives results of purchases started by launchBillingFlow.
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // A successful update may carry several purchases; each one is
                        // acknowledged separately in handlePurchase.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            Log.e("InApp", "purchaseUpdateListener-- purchases-- " + purchases);
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase);
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            Log.e("InApp", "purchaseUpdateListener-- USER_CANCELED-- ");
                            if (isFromPurchaseScreen) {
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            Log.e("InApp", "purchaseUpdateListener-- ITEM_ALREADY_OWNED-- ");
                            // An already-owned product counts as a purchase without a new token:
                            // the flag is set and, from the payment screen, that screen closes
                            // with futurebaby_result.fromPurchase marked.
                            setPurchased(true);
                            if (isFromPurchaseScreen) {
                                if (!payment.paymentInstance.isFinishing()) {
                                    futurebaby_result.fromPurchase = true;
                                    payment.paymentInstance.finish();
                                }
                            }
                        } else {
                            Log.e("InApp", "purchaseUpdateListener-- OTHER-- " + billingResult.getResponseCode());
                            if (isFromPurchaseScreen) {
                            }
                        }
                    }
                }).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                Log.e("InApp", "onBillingServiceDisconnected:Billing Setup Success");
                // Both requests run in parallel: queryPurchase loads prices, while
                // isAlreadyPurchaseQuery alone decides the purchased state and ends the check.
                queryPurchase();
                // The caller hears back (dismissLoader) once the owned purchases have answered.
                isAlreadyPurchaseQuery();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("InApp", "onBillingServiceDisconnected:Billing Service Disconnected");
                // A lost connection before or after setup ends the check as not purchased and
                // still notifies the caller through dismissLoader.
                setPurchased(false);
                dismissLoader();
            }
        });
    }

    public static void isAlreadyPurchaseQuery() {
        // Every branch below ends in exactly one dismissLoader call, so the caller hears back once
        // per check.
        if (billingClient.isReady()) {
            // One-time products are asked for first; only if the lifetime product is not found
            // there is the subscription list asked.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                    , new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            Log.d(TAG, "onQueryPurchasesResponse: <---Query Purchase Result---> " + list);
                            if (!list.isEmpty()) {
                                // Only the first returned purchase is inspected; it counts when
                                // its product list contains the lifetime ID.
                                if (list.get(0).getProducts().contains("com.vv.facebaby.removeads")) {
                                    setPurchased(true);
                                    dismissLoader();
                                } else {
                                    // The first in-app purchase was some other product, so
                                    // ownership falls back to the subscription answer.
                                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                                            , new PurchasesResponseListener() {
                                                @Override
                                                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                                    Log.d(TAG, "onQueryPurchasesResponse: <---Query Purchase Result---> " + list);
                                                    if (!list.isEmpty()) {
                                                        // Example: an empty in-app list and a subscription
                                                        // list whose first purchase contains the weekly ID
                                                        // sets isPurchased to true; any other first product
                                                        // sets it false.
                                                        setPurchased(list.get(0).getProducts().contains("com.vv.facebaby.removeads.weekly"));
                                                    } else {
                                                        setPurchased(false);
                                                    }
                                                    dismissLoader();
                                                }
                                            });
                                }
                            } else {
                                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                                        , new PurchasesResponseListener() {
                                            @Override
                                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                                Log.d(TAG, "onQueryPurchasesResponse: <---Query Purchase Result---> " + list);
                                                if (!list.isEmpty()) {
                                                    setPurchased(list.get(0).getProducts().contains("com.vv.facebaby.removeads.weekly"));
                                                } else {
                                                    setPurchased(false);
                                                }
                                                dismissLoader();
                                            }
                                        });
                            }
                        }
                    });
        } else {
            // With no ready client the check cannot ask billing, so it ends as not purchased.
            setPurchased(false);
            dismissLoader();
        }
    }

    /**
     * Fills productInfoMap for the paywall; onDetailsFetchFinished follows on every path.
     */
    public static void queryPurchaseDetails(Activity activity) {
        // A null or unready client answers at once so the paywall does not wait for details that
        // will never arrive.
        if (billingClient != null && billingClient.isReady()) {
            // The activity must implement DetailsFetchCallback; detailsAnswered fires it after
            // both queries of the run below have replied.
            detailsFetchCallback = (DetailsFetchCallback) activity;
            queryPurchase();
        } else {
            ((DetailsFetchCallback) activity).onDetailsFetchFinished();
        }
    }

    private static void detailsAnswered() {
        // Pre-increment: the first answer makes 1, the second makes 2 and fires the callback once;
        // it is then cleared so no later answer repeats it.
        if (++detailsAnswers == 2 && detailsFetchCallback != null) {
            detailsFetchCallback.onDetailsFetchFinished();
            detailsFetchCallback = null;
        }
    }

    private static void queryPurchase() {
        // Reset before the two queries start so this run's count begins at zero.
        detailsAnswers = 0;
// Query for one time Purchase Product.........................
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        // Product ID is going to fetch from play console creating at time of creating one time product.
//to get details about the one time product.........
                        .setProductId("com.vv.facebaby.removeads")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        // Each of the two callbacks calls detailsAnswered on every outcome, including errors and
        // empty lists, which is how the paywall callback always follows.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult1, List<ProductDetails> list) {
                Log.d(TAG, "onProductDetailsResponse: <--- Response SKU --->" + billingResult1.getResponseCode());
                Log.d(TAG, "onProductDetailsResponse: <--- Response List SKU --->" + list);
                // On an error or empty list nothing is stored, so any earlier map entry and
                // productDetails stay as they were.
                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
//fill our product details.............
                    for (ProductDetails productDetails : list) {
//  add one time purchase...........................................
                        String productId = productDetails.getProductId();
                        final ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                        // A product returned without a one-time offer throws NullPointerException
                        // here.
                        Objects.requireNonNull(oneTimePurchaseOfferDetails);
                        ProductDetails.OneTimePurchaseOfferDetails mOneTimeOffer;
                        mOneTimeOffer = oneTimePurchaseOfferDetails;
                        Log.d(TAG, "onProductDetailsResponse: <--- SKU details --->" + productId + "<--- Price ---> " + oneTimePurchaseOfferDetails.getFormattedPrice());

                        // When several products match, the last one in the list wins.
                        if (productDetails.getProductId().equalsIgnoreCase("com.vv.facebaby.removeads")) {
                            IAPCheckNew.productDetails = productDetails;
                        }
                    }
                    final ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = IAPCheckNew.productDetails.getOneTimePurchaseOfferDetails();
                    Objects.requireNonNull(oneTimePurchaseOfferDetails);
                    ProductDetails.OneTimePurchaseOfferDetails mOneTimeOffer;
                    mOneTimeOffer = oneTimePurchaseOfferDetails;

                    // The lifetime entry holds only the formatted price; its trialDays stays
                    // empty.
                    ProductInfo lifetime = new ProductInfo();
                    lifetime.price = oneTimePurchaseOfferDetails.getFormattedPrice();
                    productInfoMap.put("com.vv.facebaby.removeads", lifetime);
                    isInitPurchase = true;
                }
                detailsAnswered();
            }
        });

        // Query for the subscription............
//             Product ID is going to fetch from play console creating at time of creating Subscription product.
//             to get details about the subscription product.......
        ImmutableList<QueryProductDetailsParams.Product> subsProductList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("com.vv.facebaby.removeads.weekly")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );

        QueryProductDetailsParams subsQueryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(subsProductList).build();

        // The subscription query runs independently of the one above; their callbacks can arrive
        // in either order.
        billingClient.queryProductDetailsAsync(subsQueryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult1, List<ProductDetails> list) {
                Log.d(TAG, "onProductDetailsResponse: <--- Response SUBS --->" + billingResult1.getResponseCode());
                Log.d(TAG, "onProductDetailsResponse: <--- Response List SUBS --->" + list);

                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
//fill our product details.............
                    for (ProductDetails productDetails : list) {
//   Add Subscription Product...........
                        Log.d(TAG, "onProductDetailsResponse: <--- SUBS details --->" + productDetails.getProductId() + "<--- Price ---> " + productDetails.getSubscriptionOfferDetails());

                        // subsProductDetails keeps the last matching product; it is used below and
                        // by the subscription purchase click.
                        if (productDetails.getProductId().equalsIgnoreCase("com.vv.facebaby.removeads.weekly")) {
                            subsProductDetails = productDetails;
                        }
                    }
                    // The entry is stored before pricing is read, so a subscription with no usable
                    // offer still appears in the map with empty strings.
                    ProductInfo weekly = new ProductInfo();
                    productInfoMap.put("com.vv.facebaby.removeads.weekly", weekly);
                    // Only the first offer is used, and only when it exists and has at least one
                    // pricing phase.
                    if (subsProductDetails.getSubscriptionOfferDetails() != null && subsProductDetails.getSubscriptionOfferDetails().size() > 0 && subsProductDetails.getSubscriptionOfferDetails().get(0) != null && subsProductDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() > 0) {
                        List<ProductDetails.PricingPhase> pricingPhaseList = subsProductDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
                        String billingPeriod = pricingPhaseList.get(0).getBillingPeriod();
                        int billingCycleCount = pricingPhaseList.get(0).getBillingCycleCount();
                        String formattedPrice = pricingPhaseList.get(0).getFormattedPrice();
                        int recurrenceMode = pricingPhaseList.get(0).getRecurrenceMode();

                        // A first phase billed for exactly one finite cycle is read as the free
                        // trial; its period gives trialDays and the next phase gives the regular
                        // price and period.
                        if (billingCycleCount == 1 && recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING) {
//                            default and offered free trial price for non - subscribe weekly........
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Period.parse reads an ISO 8601 period such as P3D, giving
                                // trialDays "3"; the threeten backport does the same below API 26.
                                weekly.trialDays = String.valueOf(Period.parse(billingPeriod).getDays());
                            } else {
                                weekly.trialDays = String.valueOf(org.threeten.bp.Period.parse(billingPeriod).getDays());
                            }
                            // The trial branch needs a second pricing phase, which holds the price
                            // charged after the trial.
                            weekly.price = pricingPhaseList.get(1).getFormattedPrice();
                            String subsBillingPeriodTemp = pricingPhaseList.get(1).getBillingPeriod();
                            // An empty period leaves subsPeriod at its previous value.
                            if (!subsBillingPeriodTemp.isEmpty()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // getMonths reads only the month field, so P1M gives
                                    // subsPeriod "1".
                                    subsPeriod = String.valueOf(Period.parse(subsBillingPeriodTemp).getMonths());
                                } else {
                                    subsPeriod = String.valueOf(org.threeten.bp.Period.parse(subsBillingPeriodTemp).getMonths());
                                }
                            }
                        } else {
//                            default subscription period and price........
                            weekly.price = formattedPrice;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                subsPeriod = String.valueOf(Period.parse(billingPeriod).getMonths());
                            } else {
                                subsPeriod = String.valueOf(org.threeten.bp.Period.parse(billingPeriod).getMonths());
                            }
                        }
                        Log.d(TAG, "onProductDetailsResponse: <--- Subs Price ---> " + weekly.price);
                    }

                    isInitPurchase = true;
                }
                detailsAnswered();
            }
        });
    }

    /**
     * Only purchases in the PURCHASED state that are not yet acknowledged are sent; pending and
     * already acknowledged ones trigger no call and leave the flag unchanged here.
     */
    private static void handlePurchase(Purchase purchase) {
        // Acknowledge the purchase (never consume it: the lifetime item would be lost)........................
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // Only an OK acknowledgement sets the purchased flag and closes the payment screen
                // when the purchase came from there.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e("InApp", "onConsumeResponse-- Success-- ");
                    setPurchased(true);
                    if (isFromPurchaseScreen) {
                        if (!payment.paymentInstance.isFinishing()) {
                            futurebaby_result.fromPurchase = true;
                            payment.paymentInstance.finish();
                        }
                    }
                }
                Log.d("InApp", "onAcknowledgePurchaseResponse-- code-- " + billingResult.getResponseCode());
            }
        };

        //acknowledge purchased items that are not yet acknowledged
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Purchases are acknowledged rather than consumed, so the lifetime product stays
            // owned.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    public static void handlePurchaseClickEvent(Activity activity, boolean isFromPurchaseScreen1, String productId) {
        // Stored in the static field for the purchase listeners, which answer after this method
        // returns.
        isFromPurchaseScreen = isFromPurchaseScreen1;
        if (isDeviceOnline(activity)) {
            // A client is rebuilt only when no details query has yet answered OK.
            if (!isInitPurchase) {
                initPurchase(activity);
            }

            // Stays null when the ID matches neither product or its details have not loaded, which
            // leads to the billing error toast.
            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = null;
            if (productId.equals("com.vv.facebaby.removeads")) {
//    set the parameters for the billing request......
                if (productDetails != null) {
                    productDetailsParamsList = ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                    );
                }
                Log.d(TAG, "handlePurchaseEventForBoth: <--- One-time purchase --->");
            } else if (productId.equals("com.vv.facebaby.removeads.weekly")) {
                // The subscription flow needs an offer token; the first offer's token is used, the
                // same offer the paywall price is read from.
                if (subsProductDetails != null) {
//    set the parameters for the billing request......
                    productDetailsParamsList = ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(subsProductDetails)
                                    .setOfferToken(subsProductDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                    .build()
                    );
                }
                Log.d(TAG, "handlePurchaseEventForBoth: <--- Subscription --->");
            }

            if (productDetailsParamsList != null) {
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

//    to launch billing flow for one time purchase and subscription............
                billingClient.launchBillingFlow(activity, params);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.billing_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public static void startLoader(Activity activity) {
        // The dialog cannot be dismissed by the user and has a transparent window background; only
        // dismissLoader hides it.
        mLoader = new loader(activity);
        mLoader.setCancelable(false);
        mLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoader.show();
    }

    public static void dismissLoader() {
        // Hides the loader only when it is showing, so repeated calls are harmless for the dialog.
        if (mLoader != null && mLoader.isShowing()) {
            mLoader.dismiss();
        }
        // Each call notifies the same callback again, since the reference is not cleared.
        if (iapCheckCallback != null) {
            iapCheckCallback.onIAPCheckEnd();
        }
    }

    /**
     * Sets the in-memory flag and stores the same value under ConstantsValue.isPurchased.
     */
    private static void setPurchased(boolean purchased) {
        isPurchased = purchased;
        PreferenceManager.putBoolean(ConstantsValue.isPurchased, purchased);
    }
}
