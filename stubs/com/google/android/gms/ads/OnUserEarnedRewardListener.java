// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (the ads service; no registry serves
// it here). The stand-in SDK never rewards.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
