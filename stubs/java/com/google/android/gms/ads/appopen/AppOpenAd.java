// Stand-in for AdMob's AppOpenAd (not served by any registry here): loads as AdLoadCallback.post
// says and shows as FullScreenAd says; loads and shows are counted.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static int loads;
    public static int shows;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        loads++;
        AdLoadCallback.post(adUnitId, new AppOpenAd(), callback);
    }

    public void show(Activity activity) {
        shows++;
        present(null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
