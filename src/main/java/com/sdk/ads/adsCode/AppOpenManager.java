/*
 * Shows an app-open ad each time the whole app comes to the foreground, by observing process
 * ON_START, and tracks the activity to show it on through activity lifecycle callbacks.
 * showAdIfAvailable acts only when AllAdsKeyPlace.Strcheckad equals "StrClosed" ignoring case: it
 * shows a held ad or, if none, starts a load at the slot FirstSlot picks. Loads go through
 * OurThemeOpenBetaAd, which sets key from that slot's beta key, and fetchAd, which moves to the
 * next slot on failure up to slot 5. After a dismissal the next ad is preloaded from slot 1.
 */
package com.sdk.ads.adsCode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sdk.ads.SdkController;
import com.sdk.ads.sdkData.AppPrefrence;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private AppOpenAd appOpenAd = null;
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Slot of the current beta key; it is reset to 1 when an ad is shown, so a failed preload
     * after dismissal continues from slot 2.
     */
    int Counter = 1;
    private String key;
    /**
     * Static, so it is shared by every instance; set true only once the ad is on screen and false
     * again on dismissal.
     */
    private static boolean isShowingAd = false;
    private final SdkController myApplication;
    private Activity currentActivity;

    /**
     * Both registrations happen here, so activities already started before construction are not
     * tracked until they start or resume again.
     */
    public AppOpenManager(SdkController myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(LOG_TAG, "onStart -> " + AllAdsKeyPlace.Strcheckad + " -> " + Counter + " -> " + key);
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * Slot 0 or any value outside 1 to 5 leaves key unchanged. Unlike the rewarded loader, an
     * empty beta key is not skipped but still passed on to fetchAd, and any exception is printed
     * and swallowed.
     */
    private void OurThemeOpenBetaAd(int KeyVal) {
        try {
            Log.d(LOG_TAG, "Can not show ad.");
            AppPrefrence prefrence = new AppPrefrence(currentActivity);
            switch (KeyVal) {
                case 0:
                    break;
                case 1:
                    key = prefrence.getAM1_BETA();//  Admob1
                    break;
                case 2:
                    key = prefrence.getAM2_BETA();//  Admob2
                    break;
                case 3:
                    key = prefrence.getAM3_BETA();//  Admob3
                    break;
                case 4:
                    key = prefrence.getAM4_BETA();//  Admob4
                    break;
                case 5:
                    key = prefrence.getAM5_BETA();//  Admob5
                    break;

            }

            fetchAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void fetchAd() {

        // Returns early while an ad is held, including one currently on screen, so repeated
        // foreground events start no second load.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Log.d(LOG_TAG, "Ad Loaded");
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // On failure, move to the next slot's beta key; after slot 5 has failed, stop.
                if (Counter >= 5) {
                    return;
                }
                Counter += 1;
                OurThemeOpenBetaAd(Counter);
            }
        };
        AdRequest request = getAdRequest();
        // Loads in portrait orientation with the application as context, and the result arrives
        // only through loadCallback.
        AppOpenAd.load(
                myApplication, key, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public void showAdIfAvailable() {
        if (AllAdsKeyPlace.Strcheckad.equalsIgnoreCase("StrClosed")) {
            // While an ad is showing this check fails and the else branch runs, but fetchAd then
            // returns at once because appOpenAd is still set.
            if (!isShowingAd && isAdAvailable()) {
                Counter = 1;
                Log.d(LOG_TAG, "Will show ad.");
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the reference to null so isAdAvailable() returns false.
                                appOpenAd = null;
                                isShowingAd = false;
                                AppPrefrence prefrence = new AppPrefrence(currentActivity);
                                // The preload uses slot 1's beta key directly rather than
                                // FirstSlot; since Counter was set to 1 before showing, a failure
                                // here moves on to slot 2.
                                key = prefrence.getAM1_BETA();
                                fetchAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                isShowingAd = true;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // An ad that fails to show is dropped, so the next foreground
                                // fetches a new one.
                                appOpenAd = null;
                            }


                        };
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {
                Log.d(LOG_TAG, "Ads Not Loaded");
                AppPrefrence prefrence = new AppPrefrence(currentActivity);
                // "AMn" starts at slot n; "AM" or a non-number starts at slot 1.
                Counter = AllInterstitialAdsPriority.FirstSlot(prefrence);
                OurThemeOpenBetaAd(Counter);
            }
        }
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Any destroyed activity clears currentActivity, even one that was not the current one; the
     * next start or resume sets it again.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity=null;
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

}
