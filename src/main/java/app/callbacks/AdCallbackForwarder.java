package app.callbacks;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * kind is 0 from the AdsManager constructor; both switches cast target by it. (Kind 1, the ads
 * adapter's own callback, is library code and stays out of the build.)
 */
public final class AdCallbackForwarder extends FullScreenContentCallback {
    public final int kind;
    public final Object target;

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch(kind) {
            case 0: {
                // Drops the used rewarded ad and flips the reward flag; onAdShowedFullScreenContent
                // does the same for kind 0.
                AdsManager r=(AdsManager)target;
                r.rewardedAd=null;
                r.toggleGraphicsReward();
                return;
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch(kind) {
            case 0: {
                AdsManager r=(AdsManager)target;
                r.rewardedAd=null;
                r.toggleGraphicsReward();
                return;
            }
        }
    }

    public AdCallbackForwarder(AdsManager arg) {
        super();
        kind=0;
        target=arg;
    }
}
