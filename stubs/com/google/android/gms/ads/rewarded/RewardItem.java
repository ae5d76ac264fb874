// Stand-in for Google Mobile Ads' RewardItem (the ads service; no registry serves it here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
