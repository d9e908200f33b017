package com.sdk.ads.adsCode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.sdk.ads.sdkData.AppPrefrence;

/**
 * Holds at most one interstitial, loaded through the AM slots 1–5 starting at the priority's slot:
 * a slot with an empty key is skipped, a failed load moves on to the next slot, and after slot 5
 * nothing more is tried.
 */
public class AllInterstitialAdsPriority {
    static InterstitialAd interstitialAd;

    public static void LoadInterstitialAd(final Context context, String from) {
        if (interstitialAd != null) {
            return;
        }
        AppPrefrence prefrence = new AppPrefrence(context);
        LoadSlot(context, new String[]{prefrence.getAM1_INTERTITIAL(), prefrence.getAM2_INTERTITIAL(),
                prefrence.getAM3_INTERTITIAL(), prefrence.getAM4_INTERTITIAL(), prefrence.getAM5_INTERTITIAL()}, FirstSlot(prefrence));
    }

    private static void LoadSlot(final Context context, final String[] keys, int slot) {
        slot = NextSlot(keys, slot);
        if (slot > 5) {
            return;
        }
        final int next = slot + 1;
        InterstitialAd.load(context, keys[slot - 1], new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LoadSlot(context, keys, next);
            }
        });
    }

    /**
     * "AM" starts at slot 1 and "AMn" at slot n; anything else starts at slot 1.
     */
    static int FirstSlot(AppPrefrence prefrence) {
        String priority = prefrence.getAM_FB_Priority();
        if (!priority.equalsIgnoreCase("AM")) {
            try {
                return Integer.parseInt(priority.replace("AM", ""));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
        return 1;
    }

    /**
     * The first slot from slot on whose key is set, or 6 when none is.
     */
    static int NextSlot(String[] keys, int slot) {
        while (slot <= 5 && (slot < 1 || TextUtils.isEmpty(keys[slot - 1]))) {
            slot++;
        }
        return slot;
    }

    public static void ShowAdsOnCreate(Context context) {
        ShowThen((Activity) context, null);
    }

    public static void ChangeActivityWithAds(final Activity activity, final Class demoInterAds, final String check) {
        ShowThen(activity, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, demoInterAds));
                if (check.equals("true") || check.equals("True") || check.equals("TRUE")) {
                    activity.finish();
                }
            }
        });
    }

    public static void CloseActivityWithAds(final Activity activity, final String check) {
        ShowThen(activity, new Runnable() {
            @Override
            public void run() {
                if (check.equals("true") || check.equals("True") || check.equals("TRUE")) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Shows the held interstitial and runs next once it is dismissed (or fails to show); with
     * none held, runs next at once. Strcheckad is "StrOpen" while it is on screen and "StrClosed"
     * after, which lets AppOpenManager show.
     */
    private static void ShowThen(Activity activity, final Runnable next) {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            if (next != null) {
                next.run();
            }
            return;
        }
        interstitialAd = null;
        AllAdsKeyPlace.Strcheckad = "StrOpen";
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Closed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Closed();
            }

            private void Closed() {
                AllAdsKeyPlace.Strcheckad = "StrClosed";
                if (next != null) {
                    next.run();
                }
            }
        });
        ad.show(activity);
    }
}
