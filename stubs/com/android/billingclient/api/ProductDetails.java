/*
 * Stand-in for Google Play Billing (com.android.billingclient): no Play Store runs here. It
 * connects at once, owns nothing, reads the two products from billing-catalogue.properties and
 * ends every purchase attempt with nothing bought. Only the members the app calls.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    public static final class RecurrenceMode {
        public static final int INFINITE_RECURRING = 1;
        public static final int FINITE_RECURRING = 2;
    }

    private final String productId;
    private final OneTimePurchaseOfferDetails oneTimeOffer;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    /** entry: type, price, then for a subscription its billing period and free trial period. */
    ProductDetails(String productId, String[] entry) {
        this.productId = productId;
        if (entry[0].equals(BillingClient.ProductType.INAPP)) {
            oneTimeOffer = new OneTimePurchaseOfferDetails(entry[1]);
            subscriptionOffers = null;
        } else {
            oneTimeOffer = null;
            List<PricingPhase> phases = new ArrayList<>();
            if (entry.length > 3) {
                phases.add(new PricingPhase("Free", entry[3], 1, RecurrenceMode.FINITE_RECURRING));
            }
            phases.add(new PricingPhase(entry[1], entry[2], 0, RecurrenceMode.INFINITE_RECURRING));
            // Each subscription gets exactly one offer, whose token is the product id with
            // ":offer" appended, unlike Play Billing, which can return several offers with tokens
            // issued by the store.
            subscriptionOffers = Collections.singletonList(new SubscriptionOfferDetails(productId + ":offer", phases));
        }
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }

    /**
     * Only the product id goes into this text, unlike Play Billing, whose text carries the
     * product's JSON.
     */
    @Override
    public String toString() {
        return "ProductDetails{" + productId + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, List<PricingPhase> phases) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(phases);
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice, billingPeriod;
        private final int billingCycleCount, recurrenceMode;

        PricingPhase(String formattedPrice, String billingPeriod, int billingCycleCount, int recurrenceMode) {
            this.formattedPrice = formattedPrice;
            this.billingPeriod = billingPeriod;
            this.billingCycleCount = billingCycleCount;
            this.recurrenceMode = recurrenceMode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public int getBillingCycleCount() {
            return billingCycleCount;
        }

        public int getRecurrenceMode() {
            return recurrenceMode;
        }
    }
}
