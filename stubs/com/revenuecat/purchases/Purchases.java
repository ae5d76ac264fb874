// Stand-in for RevenueCat's Purchases (the billing service; no registry serves it here).
// It answers as a store where this customer has bought nothing: restorePurchases finds no active
// entitlement, getOfferings ends in onError (the store offers no products) and purchase ends in
// onError. The answers come from the fields below; only tests replace them. As the service does,
// it answers later, on the main thread.
package com.revenuecat.purchases;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class Purchases {
    private static Purchases sharedInstance;

    public PurchasesConfiguration configuration;
    /** What the store knows about this customer: no entitlements. */
    public CustomerInfo customerInfo = new CustomerInfo(new EntitlementInfos(new HashMap<>()));
    /** The products the store offers: none (null), so getOfferings ends in onError. */
    public Offerings offerings;

    private Purchases(PurchasesConfiguration configuration) {
        this.configuration = configuration;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A repeated call keeps the instance (and what it answers) and takes the new configuration. */
    public static Purchases configure(PurchasesConfiguration configuration) {
        if (sharedInstance == null) {
            sharedInstance = new Purchases(configuration);
        } else {
            sharedInstance.configuration = configuration;
        }
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("There is no singleton instance. Make sure you configure Purchases before trying to get the default instance.");
        }
        return sharedInstance;
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        CustomerInfo info = customerInfo;
        post(() -> callback.onReceived(info));
    }

    public void getOfferings(ReceiveOfferingsCallback callback) {
        Offerings current = offerings;
        post(() -> {
            if (current == null) {
                callback.onError(new PurchasesError("There are no products registered in the store."));
            } else {
                callback.onReceived(current);
            }
        });
    }

    /** The stand-in store cannot take a payment: every purchase ends in onError. */
    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        post(() -> callback.onError(new PurchasesError("The store is not available."), false));
    }
}
