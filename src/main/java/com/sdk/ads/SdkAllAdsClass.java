package com.sdk.ads;

import android.app.Activity;

import com.sdk.ads.adsCode.AllInterstitialAdsPriority;

/**
 * The SDK's interstitial on the way out of a screen; it shares the one interstitial that
 * AllInterstitialAdsPriority holds.
 */
public class SdkAllAdsClass {

    public void LoadAds(Activity activity) {
        AllInterstitialAdsPriority.LoadInterstitialAd(activity, "Fail");
    }

    /**
     * Shows the held interstitial and finishes the activity once it is dismissed; with none held
     * it finishes at once.
     */
    public void ShowInterstitialAdsOnBack(Activity activity) {
        AllInterstitialAdsPriority.CloseActivityWithAds(activity, "true");
    }
}
