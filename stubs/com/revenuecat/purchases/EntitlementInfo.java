// Stand-in for RevenueCat's EntitlementInfo (the billing service; no registry serves it here).
package com.revenuecat.purchases;

public final class EntitlementInfo {
    private final boolean isActive;

    public EntitlementInfo(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return isActive;
    }
}
