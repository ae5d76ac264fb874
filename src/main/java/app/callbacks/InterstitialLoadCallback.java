/*
 * Receives the result of the load that AdsManager.showInterstitial starts. On success it stores
 * the ad in the owner's interstitialAd; on failure it clears that field. showAd cases 1 and 3 read
 * the field to choose between showing the ad and loading again.
 */
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdsManager owner;

    public InterstitialLoadCallback(AdsManager owner) {
        this.owner=owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        owner.interstitialAd=null;
    }

    @Override
    public final void onAdLoaded(final InterstitialAd ad) {
        owner.interstitialAd=ad;
    }
}
