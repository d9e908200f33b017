package com.sdk.ads.sdkData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The config server's answer to SplashActivity (Displayrecord.php), read by Retrofit's Gson
 * converter: the promoted apps in three lists, the ad settings, the ads switch and the SDK's own
 * promo ads.
 */
public class SdkMainModel {
    @SerializedName("all_hotlink")
    private List<AllHotlink> allHotlink;
    @SerializedName("cross_platform_data")
    private List<AllHotlink> crossPlatformData;
    @SerializedName("accountwise_app")
    private List<AllHotlink> accountwiseApp;
    @SerializedName("json_data")
    private JsonData jsonData;
    @SerializedName("ads_show_flag")
    private String adsShowFlag;
    @SerializedName("ads")
    private List<AllHotlink> ads;

    public List<AllHotlink> getAllHotlink() { return allHotlink; }
    public List<AllHotlink> getCrossPlatformData() { return crossPlatformData; }
    public List<AllHotlink> getAccountwiseApp() { return accountwiseApp; }
    public JsonData getJsonData() { return jsonData; }
    public String getAdsShowFlag() { return adsShowFlag; }
    public List<AllHotlink> getAds() { return ads; }
}
