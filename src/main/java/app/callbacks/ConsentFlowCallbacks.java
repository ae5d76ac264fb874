package app.callbacks;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Receives consent-flow and ad callbacks for one AdsManager; every entry point acts on that
 * owner's state.
 */
public final class ConsentFlowCallbacks implements ConsentInformation.OnConsentInfoUpdateSuccessListener, OnUserEarnedRewardListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final AdsManager owner;

    public ConsentFlowCallbacks(AdsManager owner) {
        this.owner=owner;
    }

    /**
     * Flips the stored REWARD_GRAPHICS_FEATURE flag, so each call inverts whatever the previous
     * call left.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        owner.toggleGraphicsReward();
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        AdsManager r=owner;
        // Loads the consent form only when one is available; otherwise nothing happens.
        if (r.consentInformation.isConsentFormAvailable()) {
            r.loadConsentForm();
        }
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm k) {
        AdsManager r=owner;
        boolean show=false;
        // 2: consent is required.
        int consentStatus = r.consentInformation.getConsentStatus();
        if (consentStatus==2) {
            show=true;
        }
        if (show) {
            AdsOwner o=new AdsOwner(r);
            k.getClass();
            k.show(r.activity,o);
        }
    }
}
