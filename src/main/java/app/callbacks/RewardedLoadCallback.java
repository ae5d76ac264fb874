/*
 * Completes the rewarded-ad request that AdsManager.showAd case 2 starts. It stores or clears the
 * owner's rewardedAd. While the loading spinner is still up and not cancelled, it closes the
 * spinner and then shows the ad or a failure toast. If the spinner was cancelled, a loaded ad is
 * kept but not shown.
 */
package app.callbacks;

import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.calmetro.app.R;
import com.si.calmetro.dialogs.SpinningDialog;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdsManager owner;

    public RewardedLoadCallback(AdsManager owner) {
        this.owner=owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError j) {
        AdsManager r=owner;
        r.rewardedAd=null;
        SpinningDialog s=r.spinner;
        if (s!=null && !s.cancelled) {
            s.dismissDialog();
            r.spinner=null;
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(r.activity.getWindow().getContext(), r.activity.getString(R.string.load_ad_failed),0).show();
        }
    }

    @Override
    public final void onAdLoaded(final RewardedAd o) {
        final RewardedAd bb=o;
        AdsManager r=owner;
        r.rewardedAd=bb;
        SpinningDialog s=r.spinner;
        if (s!=null && !s.cancelled) {
            s.dismissDialog();
            // Clearing the field marks the request as finished.
            r.spinner=null;
            final RewardedAd ad=r.rewardedAd;
            if (ad!=null) {
                final AdCallbackForwarder forwarder=new AdCallbackForwarder(r);
                // AdCallbackForwarder handles the full-screen show and dismiss events;
                // ConsentFlowCallbacks receives the earned reward.
                ad.setFullScreenContentCallback(forwarder);
                final ConsentFlowCallbacks callbacks=new ConsentFlowCallbacks(r);
                ad.show(r.activity,callbacks);
            }
        }
    }
}
