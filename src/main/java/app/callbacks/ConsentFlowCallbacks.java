/*
 * Routes three library callbacks back into one AdsManager. A successful consent-info update leads
 * to loading the consent form, but only when one is available. A loaded form is shown only when
 * consent is required. An earned reward flips the graphics reward preference, because
 * RewardedLoadCallback passes this class as the reward listener.
 */
package app.callbacks;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFlowCallbacks implements ConsentInformation.OnConsentInfoUpdateSuccessListener, OnUserEarnedRewardListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final AdsManager owner;

    public ConsentFlowCallbacks(AdsManager owner) {
        this.owner=owner;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // This is the same flip that AdCallbackForwarder makes on ad show and dismiss.
        owner.toggleGraphicsReward();
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        AdsManager ads=owner;
        // Loads the consent form only when one is available; otherwise nothing happens.
        if (ads.consentInformation.isConsentFormAvailable()) {
            ads.loadConsentForm();
        }
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        AdsManager ads=owner;
        boolean show=false;
        // 2: consent is required.
        int consentStatus = ads.consentInformation.getConsentStatus();
        if (consentStatus==2) {
            show=true;
        }
        if (show) {
            AdsOwner dismissListener=new AdsOwner(ads);
            form.getClass();
            // AdsOwner loads the consent form again once the form is dismissed.
            form.show(ads.activity,dismissListener);
        }
    }
}
