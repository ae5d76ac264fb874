// Stand-in for RevenueCat's EntitlementInfos (the billing service; no registry serves it here).
package com.revenuecat.purchases;

import java.util.Map;

public final class EntitlementInfos {
    private final Map<String, EntitlementInfo> all;

    public EntitlementInfos(Map<String, EntitlementInfo> all) {
        this.all = all;
    }

    /** RevenueCat answers null for an entitlement the customer never had. */
    public EntitlementInfo get(String identifier) {
        return all.get(identifier);
    }
}
