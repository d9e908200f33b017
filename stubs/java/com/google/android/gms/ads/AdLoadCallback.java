// Stand-in for AdMob's AdLoadCallback (not served by any registry here). Every stand-in ad loads
// through post(): on the main thread, an empty ad unit id fails with a LoadAdError and any other
// id loads the ad (there is no network behind it). lastAdUnitId is the id last asked for.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class AdLoadCallback<AdT> {
    public static String lastAdUnitId;

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public static <T> void post(final String adUnitId, final T ad, final AdLoadCallback<T> callback) {
        lastAdUnitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }
}
