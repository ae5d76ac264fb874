// Stand-in for RevenueCat's PurchasesConfiguration (the billing service; no registry serves it here).
package com.revenuecat.purchases;

import android.content.Context;

/**
 * Keeps the application context and key; its builder lacks RevenueCat's options, such as
 * appUserID.
 */
public final class PurchasesConfiguration {
    public final Context context;
    public final String apiKey;

    PurchasesConfiguration(Builder builder) {
        this.context = builder.context;
        this.apiKey = builder.apiKey;
    }

    public static final class Builder {
        final Context context;
        final String apiKey;

        public Builder(Context context, String apiKey) {
            this.context = context.getApplicationContext();
            this.apiKey = apiKey;
        }

        public PurchasesConfiguration build() {
            return new PurchasesConfiguration(this);
        }
    }
}
