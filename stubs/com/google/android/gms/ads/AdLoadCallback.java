// Stand-in for Google Mobile Ads' AdLoadCallback (the ads service; no registry serves it here).
// The stand-in SDK only ever calls onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
