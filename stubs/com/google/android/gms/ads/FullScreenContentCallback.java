// Stand-in for Google Mobile Ads' FullScreenContentCallback (the ads service; no registry serves
// it here). The stand-in SDK shows no ad, so it never calls these.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
