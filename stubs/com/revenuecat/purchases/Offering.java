// Stand-in for RevenueCat's Offering (the billing service; no registry serves it here).
package com.revenuecat.purchases;

public final class Offering {
    private final Package lifetime;

    public Offering(Package lifetime) {
        this.lifetime = lifetime;
    }

    public Package getLifetime() {
        return lifetime;
    }
}
