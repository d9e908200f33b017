package com.sdk.ads.sdkData;

import com.google.gson.annotations.SerializedName;

/**
 * One promoted app of the config server's lists: its logo URL, name and store package name.
 */
public class AllHotlink {
    @SerializedName("logo")
    private String logo;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("package_name")
    private String packageName;

    public String getLogo() { return logo; }
    public String getAppName() { return appName; }
    public String getPackageName() { return packageName; }
}
