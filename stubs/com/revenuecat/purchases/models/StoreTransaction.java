// Stand-in for RevenueCat's StoreTransaction (the billing service; no registry serves it here).
package com.revenuecat.purchases.models;

public final class StoreTransaction {
}
