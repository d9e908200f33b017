package com.sdk.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.sdk.ads.sdkData.AllHotlink;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.List;

/**
 * Takes the config server's answer into the SDK: keeps its ads (as JSON) and the package name in
 * Shared and initializes the ad network with the stored AM1 app id.
 */
public class SDKInitForServerData {

    public SDKInitForServerData(Activity activity, List<AllHotlink> ads, String packageName, int mode) {
        Shared shared = new Shared(activity);
        shared.setDashboardAPIData(new Gson().toJson(ads));
        shared.setPackageName(packageName);
        MobileAds.initialize(activity, new AppPrefrence(activity).getAM1_AppID());
    }
}
