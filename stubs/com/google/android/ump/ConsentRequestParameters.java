// Stand-in for the User Messaging Platform's ConsentRequestParameters (the consent service; no
// registry serves it here).
package com.google.android.ump;

public final class ConsentRequestParameters {
    ConsentRequestParameters(Builder builder) {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
