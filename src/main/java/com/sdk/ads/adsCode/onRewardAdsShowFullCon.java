/*
 * Callbacks for a rewarded ad's full-screen show, failed show and dismissal.
 */
package com.sdk.ads.adsCode;

public interface onRewardAdsShowFullCon {
    void onAdShowedFullScreenContents();

    void onAdFailedToShowFullScreenContents();

    void onAdDismissedFullScreenContents();
}
