/*
 * Single callback for when the user earns the rewarded ad's reward.
 */
package com.sdk.ads.adsCode;

public interface onRewardAdsShowListner {
    void onUserEarnedRewards();
}
