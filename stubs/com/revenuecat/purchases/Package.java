// Stand-in for RevenueCat's Package, one product of an offering (the billing service; no registry
// serves it here).
package com.revenuecat.purchases;

public final class Package {
    public final String identifier;

    public Package(String identifier) {
        this.identifier = identifier;
    }
}
