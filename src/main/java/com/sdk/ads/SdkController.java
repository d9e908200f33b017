package com.sdk.ads;

import android.app.Application;

import com.sdk.ads.adsCode.AppOpenManager;

/**
 * Application base of the app: starts the app-open ads, which register themselves for the
 * activity and process lifecycles.
 */
public class SdkController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
