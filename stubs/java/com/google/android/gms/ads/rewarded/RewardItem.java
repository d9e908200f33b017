// Stand-in for AdMob's RewardItem (not served by any registry here): the reward a rewarded ad
// hands out; the app reads nothing from it.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
