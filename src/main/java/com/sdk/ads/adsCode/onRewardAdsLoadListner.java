/*
 * Callbacks for a rewarded ad load: one on success, one on failure.
 */
package com.sdk.ads.adsCode;

public interface onRewardAdsLoadListner {
    void onAdLoadeds();

    void onAdFailedToLoads();
}
