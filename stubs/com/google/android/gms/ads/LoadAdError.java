// Stand-in for Google Mobile Ads' LoadAdError (the ads service; no registry serves it here).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
