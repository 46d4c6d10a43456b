/*
 * Purchase screen that shows the lifetime and weekly prices cached in IAPCheckNew.productInfoMap,
 * starts the matching purchase flow when a tile is tapped, and opens the terms and privacy pages
 * in WebViewActivity. onCreate binds views and calls checkBillingClientOnCreate. It either fills
 * the prices at once, or shows a loader and queries product details, or offers a retry alert. The
 * callbacks onDetailsFetchFinished and onIAPCheckEnd return to the main thread and wait one
 * second. They then dismiss the loader and either fill prices, close the screen after a purchase,
 * or run the check again. Decisions rest on static flags in IAPCheckNew that this class both reads
 * and writes.
 */
package com.vv.facebaby;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.Glide;
import com.vv.facebaby.prefrences.PreferenceManager;

public class payment extends BaseActivity implements IAPCheckNew.IAPCheckCallback, IAPCheckNew.DetailsFetchCallback, AdManager.AdvertiseCallback {

    private static final String TAG = "PurchaseScreen";
    static payment paymentInstance;
    IAPCheckNew iapCheckNew;
    IAPCheckNew.ProductInfo lifetimeInfo, subInfo;
    loader loader;
    ImageView home;
    TextView weeklyTrialTv;
    RelativeLayout weeklyRelativeLayout, lifetimeRelativeLayout;
    TextView lifeTimeCurrencyTv, weeklyCurrencyTv;
    TextView termsTextView, privacyTextView;
    Button purchaseNowButton;
    ImageView ib_bg_p, paymentIv;
    /**
     * Records the tapped tile: 1 for lifetime, 2 for weekly; it starts at lifetime.
     */
    private int selectedPaymentOption = 1;

    /**
     * Returns true only when an active network exists and reports itself connected; "connectivity"
     * is the system service name for ConnectivityManager. Any exception, such as a null context,
     * falls through to false.
     */
    public static boolean isDeviceOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager.getActiveNetworkInfo() != null) {
                Log.d(TAG, "isDeviceOnlineInSplash: <-- Network Type --> " + connectivityManager.getActiveNetworkInfo().getType());
                return connectivityManager.getActiveNetworkInfo().isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_payment);
        // Pads left, right and bottom by the system bar sizes but keeps the top at 0, so the
        // layout draws under the status bar, whose icons are set light by the next lines.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(),getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(false);
        // PreferenceManager must be initialised before the flag write below records that the
        // screen was shown.
        PreferenceManager.init(this);
        PreferenceManager.putBoolean("isPurchaseShown",true);
        iapCheckNew = new IAPCheckNew();
        initializeViews();
        clickListeners();
        FirebaseConstants.logPurchaseShownEvent(this);
    }

    private void clickListeners() {
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        weeklyRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPaymentOption = 2;
                // In test mode a tap marks the app as purchased and leaves without touching
                // billing.
                if (ConstantsValue.isTestModeOn) {
                    IAPCheckNew.isPurchased = true;
                    payment.this.onBackPressed();
                    return;
                }
                // The product id here must equal the weekly key that managePrices reads from
                // productInfoMap, or the shown price and the bought product would differ.
                IAPCheckNew.handlePurchaseClickEvent(payment.this, true, "com.vv.facebaby.removeads.weekly");
            }
        });
        lifetimeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPaymentOption = 1;
                if (ConstantsValue.isTestModeOn) {
                    IAPCheckNew.isPurchased = true;
                    payment.this.onBackPressed();
                    return;
                }
                // Same id as the lifetime key read in managePrices.
                IAPCheckNew.handlePurchaseClickEvent(payment.this, true, "com.vv.facebaby.removeads");
            }
        });
        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = "https://terms.example/terms-and-conditions";
                    Intent intent = new Intent(payment.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        privacyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = "https://privacy.example/privacy-policy";
                    Intent intent = new Intent(payment.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initializeViews() {
        PreferenceManager.init(this);
        paymentInstance = payment.this;
        home = findViewById(R.id.payment_home_iv);
        lifeTimeCurrencyTv = findViewById(R.id.lifeTimeCurrency);
        purchaseNowButton = findViewById(R.id.purchaseButton);
        weeklyTrialTv = findViewById(R.id.weeklyTrialTextView);
        weeklyRelativeLayout = findViewById(R.id.weeklyRelativeLayout);
        lifetimeRelativeLayout = findViewById(R.id.lifetimeRelativeLayout);
        weeklyCurrencyTv = findViewById(R.id.weeklyCurrency);
        termsTextView = findViewById(R.id.termsConditionTextView);
        privacyTextView = findViewById(R.id.privacyPolicyTextView);
        paymentIv=findViewById(R.id.ivpayment);
        Glide.with(payment.this).load(R.drawable.ic_purchase_new).into(paymentIv);
        // Runs after all views are bound, since managePrices writes into the currency and trial
        // text views.
        checkBillingClientOnCreate();
    }


    /**
     * Three outcomes. A ready client with prices already loaded fills them from the cache. A ready
     * client without loaded prices, when online, shows the loader and queries details, and
     * onDetailsFetchFinished finishes the job. Every other case, an absent or unready client or no
     * network, shows the retry alert unless the activity is closing.
     */
    public void checkBillingClientOnCreate() {
        if (IAPCheckNew.billingClient != null && IAPCheckNew.billingClient.isReady()) {

            // isFirstTimePurchase is cleared only by a successful managePrices, so false means the
            // product map already held both prices.
            if (!IAPCheckNew.isFirstTimePurchase) {
                managePrices();
            } else {
                if (isDeviceOnline(payment.this)) {
                    startLoader(payment.this);
                    IAPCheckNew.queryPurchaseDetails(payment.this);
                } else {
                    dismissLoader(payment.this);
                    if (!isFinishing() && !isDestroyed()) {
                        showAlert();
                    }
                }
            }
        } else {
            if (!isFinishing() && !isDestroyed()) {
                showAlert();
            }
        }
    }

    public void managePrices() {
        if (IAPCheckNew.isInitPurchase) {
            lifetimeInfo = IAPCheckNew.productInfoMap.get("com.vv.facebaby.removeads");
            subInfo = IAPCheckNew.productInfoMap.get("com.vv.facebaby.removeads.weekly");

            // Both products must be present with non-empty prices; if either is missing the alert
            // is shown instead of a partial screen.
            if (lifetimeInfo != null && subInfo != null && lifetimeInfo.price != null && subInfo.price != null && !lifetimeInfo.price.isEmpty() && !subInfo.price.isEmpty()) {
                // Clearing the flag lets later openings skip the network query and go straight to
                // managePrices.
                IAPCheckNew.isFirstTimePurchase = false;
                lifeTimeCurrencyTv.setText(lifetimeInfo.price);
                weeklyCurrencyTv.setText(subInfo.price);
                if (subInfo.trialDays != null && !subInfo.trialDays.isEmpty()) {
                    // The trial count is joined to a string resource with a space; for example,
                    // trialDays "3" shows as "3 " followed by the trialDisplayText text. An empty
                    // or null count hides the label.
                    weeklyTrialTv.setText(subInfo.trialDays + " " + getResources().getString(R.string.trialDisplayText));
                    weeklyTrialTv.setTextColor(getResources().getColor(R.color.lock_bg_color));
                } else {
                    weeklyTrialTv.setVisibility(View.GONE);
                }
            } else {
                if (!isFinishing() && !isDestroyed()) {
                    Log.e(TAG, "managePrices:<---IAP Error---> ");
                    showAlert();
                }
            }
        } else {
            if (!isFinishing() && !isDestroyed()) {
                Log.e(TAG, "managePrices:<---IAP Error--->");
                showAlert();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must choose. Cancel closes
     * the screen. Retry shows the loader, clears isFromSplash and restarts the IAP check; this
     * class's onIAPCheckEnd then dismisses the loader and re-evaluates.
     */
    public void showAlert() {
        new AlertDialog.Builder(payment.this).setTitle(getResources().getString(R.string.billing_error)).setMessage(getResources().getString(R.string.purchase_error_message)).setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
            finish();
        }).setPositiveButton(getResources().getString(R.string.purchase_retry), (dialog, which) -> {
            startLoader(this);
            IAPCheckNew.isFromSplash = false;
            IAPCheckNew.startIAPCheck(this);
            dialog.dismiss();
        }).setCancelable(false).create().show();
    }

    public void startLoader(Activity activity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Each call builds a new loader and overwrites the field, so dismissLoader can only
            // close the most recent one.
            this.loader = new loader(activity);
            this.loader.setCancelable(false);
            // A transparent window background hides the dialog's default one.
            this.loader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.loader.show();
        }
    }

    public void dismissLoader(Activity activity) {
        // Skips the dismiss when the activity is closing or no loader is currently showing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && this.loader != null && this.loader.isShowing()) {
            this.loader.dismiss();
        }
    }

    @Override
    public  void onAdvertiseComplete(int type) {
    }

    @Override
    public void onIAPCheckEnd() {
        // Work is moved to the main thread, and the Handler created there posts to the main
        // looper. The one-second delay runs before the loader is dismissed.
        runOnUiThread(() -> {
            new Handler().postDelayed(() -> {
                dismissLoader(payment.this);
                // After a purchase the result screen is flagged and this screen closes. Otherwise
                // the full check runs again, which may query details or show the alert once more.
                if (IAPCheckNew.isPurchased) {
                    futurebaby_result.fromPurchase = true;
                    payment.this.finish();
                } else {
                    checkBillingClientOnCreate();
                }
            }, 1000);

        });
    }
    @Override
    public void onBackPressed() {
        // The flag is set on every back press, including the home icon and the test-mode shortcut,
        // which both route through here.
        futurebaby_result.fromPurchase=true;
        super.onBackPressed();
    }
    @Override
    public void onDetailsFetchFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After the delay the loader is dismissed before managePrices runs, so a failed
                // fetch shows the alert without the loader on top.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoader(payment.this);
                        managePrices();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onResume() {
        // Asks for a fresh insets pass so the padding listener set in onCreate is applied again
        // when the screen returns.
        ViewCompat.requestApplyInsets(findViewById(R.id.main));
        super.onResume();
    }
}
