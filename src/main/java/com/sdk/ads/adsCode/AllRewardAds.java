/*
 * Loads and shows one rewarded ad at a time, kept in the static rewardedAd field that every method
 * shares. The ad unit key comes from five stored rewarded-video keys, tried in slot order by
 * LoadAds, which skips empty keys and records the slot used in Counter. loadRewardAds(Context)
 * moves to the next slot after each load failure up to slot 5, while the listener overload tries
 * once and reports the result. ShowRewardAdsWithListner shows the held ad, clears the field once
 * it shows or fails to show, and after a dismissal loads the next ad from the priority setting
 * again.
 */
package com.sdk.ads.adsCode;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.sdk.ads.sdkData.AppPrefrence;

public class AllRewardAds {
    /**
     * Null means no ad is ready; a shown ad is dropped from here so the same ad is never shown
     * twice.
     */
    private static com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    static String key = "";
    /**
     * A value of 1 also means start fresh: only then does loadRewardAds ask FirstSlot where to
     * begin, so retries that raised it keep their place.
     */
    static int Counter = 1;
    private static AppPrefrence appPrefrence;
    public static void loadRewardAds(final Context context) {

        try {
            appPrefrence = new AppPrefrence(context);
            if (rewardedAd == null) {
                Log.d("TAG", "Rewarded Yes come in load");
                if (Counter == 1) {
                    // "AMn" starts at slot n; "AM" or a non-number starts at slot 1.
                    Counter = AllInterstitialAdsPriority.FirstSlot(appPrefrence);
                }
                key=LoadAds(Counter);
                Log.d("TAG", Counter+" ->>> Rewarded  ----> "+key);
                AdRequest adRequest = new AdRequest.Builder().build();
                com.google.android.gms.ads.rewarded.RewardedAd.load(context, key,
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                                Log.d("TAG", "Rewarded "+loadAdError.getMessage());
                                // Example: FirstSlot gives 2 and the AM2 load fails, so Counter
                                // becomes 3 and the next call loads slot 3 or a later non-empty
                                // key; once a slot at 5 or above fails, retries stop and no ad is
                                // held.
                                if (Counter>=5){
                                    rewardedAd = null;
                                }else {
                                    Counter=Counter+1;
                                    loadRewardAds(context);
                                }
                            }

                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd ads) {
                                Log.d("TAG", "RewardAds was loaded.");
                                rewardedAd = ads;
                            }
                        });
            } else {
                Log.e("TAG", "RewardAds Already Loaded");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Walks slots from counters up to 5, returning the first non-empty key and leaving Counter at
     * that slot; for example, counters 2 with AM2 empty and AM3 set returns the AM3 key and sets
     * Counter to 3. When every key from that slot on is empty, or counters is outside 1 to 5, it
     * returns "" and Counter keeps the last value passed in, 6 after walking past slot 5.
     */
    private static String LoadAds(int counters) {
        Counter=counters;
        if (counters == 1) {
            if (!appPrefrence.getAM1_Rewarded_Video().equals("")) {
                return appPrefrence.getAM1_Rewarded_Video();
            } else {
                counters++;
                return LoadAds(counters);
            }
        } else if (counters == 2) {
            if (!appPrefrence.getAM2_Rewarded_Video().equals("")) {
                return appPrefrence.getAM2_Rewarded_Video();
            } else {
                counters++;
                return LoadAds(counters);
            }
        } else if (counters == 3) {
            if (!appPrefrence.getAM3_Rewarded_Video().equals("")) {
                return appPrefrence.getAM3_Rewarded_Video();
            } else {
                counters++;
                return LoadAds(counters);
            }
        } else if (counters == 4) {
            if (!appPrefrence.getAM4_Rewarded_Video().equals("")) {
                return appPrefrence.getAM4_Rewarded_Video();
            } else {
                counters++;
                return LoadAds(counters);
            }
        } else if (counters == 5) {
            if (!appPrefrence.getAM5_Rewarded_Video().equals("")) {
                return appPrefrence.getAM5_Rewarded_Video();
            } else {
                counters++;
                return LoadAds(counters);
            }
        }
        return "";
    }

    /**
     * Makes one attempt from the slot FirstSlot picks, with no retry on failure, and reports the
     * outcome to adsListner. If an ad is already held it only logs, so neither listener method is
     * called. LoadAds still writes the shared Counter here.
     */
    public static void loadRewardAds(final Context context, final onRewardAdsLoadListner adsListner) {
        appPrefrence = new AppPrefrence(context);
        if (rewardedAd == null) {
            // "AMn" starts at slot n; "AM" or a non-number starts at slot 1.
            int k = AllInterstitialAdsPriority.FirstSlot(appPrefrence);
            key=LoadAds(k);
            Log.d("TAG", "Rewarded "+key);
            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.rewarded.RewardedAd.load(context, key,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                            Log.d("TAG", "Rewarded "+loadAdError.getMessage());
                            rewardedAd = null;
                            adsListner.onAdFailedToLoads();
                        }

                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd ads) {
                            Log.d("TAG", "RewardAds was loaded.");
                            rewardedAd = ads;
                            adsListner.onAdLoadeds();

                        }
                    });
        } else {
            Log.e("TAG", "RewardAds Already Loaded");
        }
    }

    /**
     * Returns true when an ad was held and show was requested, or false with no callbacks when
     * none is ready; mcontext must be an Activity for the cast.
     */
    public static Boolean ShowRewardAdsWithListner(final Context mcontext, final onRewardAdsShowFullCon showFullCon, final onRewardAdsShowListner onRewardAdsShow) {
        if (rewardedAd != null) {

            Activity activityContext = (Activity) mcontext;
            // The callback is attached before show, so every full-screen event reaches showFullCon.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("TAG", "RewardAds was shown.");
                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    rewardedAd = null;
                    showFullCon.onAdShowedFullScreenContents();
                }

                // A failed show clears the ad but starts no reload, unlike a dismissal.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d("TAG", "RewardAds failed to show.");
                    rewardedAd = null;
                    showFullCon.onAdFailedToShowFullScreenContents();
                }


                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d("TAG", "RewardAds was dismissed.");
                    rewardedAd = null;
                    showFullCon.onAdDismissedFullScreenContents();
                    // Once the ad is released, the next one loads. Resets to slot 1 so the load
                    // reads the priority setting again.
                    Counter = 1;
                    loadRewardAds(mcontext);
                }
            });
            // The reward is reported through onRewardAdsShow, separately from the full-screen
            // events sent to showFullCon.
            rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("TAG", "The user earned the reward.");
                    onRewardAdsShow.onUserEarnedRewards();
                }
            });
            return true;
        } else {
            Log.e("TAG", "RewardAds Not Load");
            return false;
        }
    }
}
