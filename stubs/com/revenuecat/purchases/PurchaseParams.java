// Stand-in for RevenueCat's PurchaseParams (the billing service; no registry serves it here).
package com.revenuecat.purchases;

import android.app.Activity;

/**
 * Holds an activity and package; its builder lacks RevenueCat's optional setters.
 */
public final class PurchaseParams {
    public final Activity activity;
    public final Package packageToPurchase;

    PurchaseParams(Builder builder) {
        this.activity = builder.activity;
        this.packageToPurchase = builder.packageToPurchase;
    }

    public static final class Builder {
        final Activity activity;
        final Package packageToPurchase;

        public Builder(Activity activity, Package packageToPurchase) {
            this.activity = activity;
            this.packageToPurchase = packageToPurchase;
        }

        public PurchaseParams build() {
            return new PurchaseParams(this);
        }
    }
}
