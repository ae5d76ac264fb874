// Stand-in for RevenueCat's PurchasesError (the billing service; no registry serves it here).
package com.revenuecat.purchases;

public final class PurchasesError {
    public final String message;

    public PurchasesError(String message) {
        this.message = message;
    }
}
