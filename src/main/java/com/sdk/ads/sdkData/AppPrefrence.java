/*
 * Stores each setting as one string in the private "AppPrefrence" preferences file, under a key
 * equal to the setter's name without "set"; the AMn_Rewarded_Video1 setters also drop the trailing
 * 1. All writes go through put and all string reads through get, so every stored value is a String
 * except the install count, which is an int. Values are stored as given, with no parsing or
 * checks.
 */
package com.sdk.ads.sdkData;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad and promo settings that SplashActivity receives from the config server, kept in
 * SharedPreferences. Every getter returns "" for a value never stored. Each AMn_Rewarded_Video
 * value is written through setAMn_Rewarded_Video1 (setAM2_Rewarded_Video for AM2) and read
 * through getAMn_Rewarded_Video: one stored value per pair.
 */
public class AppPrefrence {
    /**
     * Preference objects opened under the same name in one process share their data, so any
     * AppPrefrence instance sees the writes of the others.
     */
    private final SharedPreferences sp;

    public AppPrefrence(Context context) {
        // This file name is separate from Shared's "Shared" file, so the keys of the two classes
        // never collide.
        sp = context.getSharedPreferences("AppPrefrence", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply() updates memory at once and saves to disk in the background, so a get right after
        // sees the value before it is written out.
        sp.edit().putString(key, value).apply();
    }

    private String get(String key) {
        // Passing null to putString removes the key, so a null server value also reads back as ""
        // here; NextSlot treats "" as an unset slot, and the ad slots treat it as switched off.
        return sp.getString(key, "");
    }

    /**
     * The install count that SplashActivity sends as RCOUNT: this install is counted once, the
     * first time it is asked for, and the stored count is sent from then on.
     */
    public int getInstallCount() {
        // The key's presence, not its value, marks the first call: on a fresh install 1 is stored
        // and returned, and nothing in this class raises it.
        if (!sp.contains("InstallCount")) {
            sp.edit().putInt("InstallCount", 1).apply();
        }
        return sp.getInt("InstallCount", 1);
    }

    public void setCF(String v) { put("CF", v); }
    public String getCF() { return get("CF"); }
    public void setCURL(String v) { put("CURL", v); }
    public String getCURL() { return get("CURL"); }
    /**
     * AllCommonAds compares this with "on" ignoring case, so "ON" enables the slots and "off" or
     * "" hides them.
     */
    public void setAds_On_Off(String v) { put("Ads_On_Off", v); }
    public String getAds_On_Off() { return get("Ads_On_Off"); }
    /**
     * Read by FirstSlot: "AM" starts at slot 1, and "AM4" starts at slot 4 once "AM" is removed,
     * while "" or "FB" fail to parse and also start at 1.
     */
    public void setAM_FB_Priority(String v) { put("AM_FB_Priority", v); }
    public String getAM_FB_Priority() { return get("AM_FB_Priority"); }
    /**
     * The only AppID with a getter here; SDKInitForServerData passes it to MobileAds.initialize.
     */
    public void setAM1_AppID(String v) { put("AM1_AppID", v); }
    public String getAM1_AppID() { return get("AM1_AppID"); }
    /**
     * The five AMn_INTERTITIAL values form AllInterstitialAdsPriority's key array in slot order,
     * with AM1 at index 0.
     */
    public void setAM1_INTERTITIAL(String v) { put("AM1_INTERTITIAL", v); }
    public String getAM1_INTERTITIAL() { return get("AM1_INTERTITIAL"); }
    public void setAM1_BETA(String v) { put("AM1_BETA", v); }
    public String getAM1_BETA() { return get("AM1_BETA"); }
    /**
     * The AMn_NATIVE_BIG_HOME keys back AllCommonAds' medium-rectangle slot, and the
     * AMn_NATIVE_BANNER_HOME keys back its banner slot.
     */
    public void setAM1_NATIVE_BIG_HOME(String v) { put("AM1_NATIVE_BIG_HOME", v); }
    public String getAM1_NATIVE_BIG_HOME() { return get("AM1_NATIVE_BIG_HOME"); }
    public void setAM1_RECT_BIG_HOME(String v) { put("AM1_RECT_BIG_HOME", v); }
    public void setAM1_NATIVE_BANNER_HOME(String v) { put("AM1_NATIVE_BANNER_HOME", v); }
    public String getAM1_NATIVE_BANNER_HOME() { return get("AM1_NATIVE_BANNER_HOME"); }
    public void setAM1_Adaptive_Banner(String v) { put("AM1_Adaptive_Banner", v); }
    public void setAM1_Rewarded_Video1(String v) { put("AM1_Rewarded_Video", v); }
    public String getAM1_Rewarded_Video() { return get("AM1_Rewarded_Video"); }
    /**
     * AM2 to AM5 repeat AM1's keys with their own prefix; an account whose keys are never set
     * reads "", and NextSlot skips its slot.
     */
    public void setAM2_AppID(String v) { put("AM2_AppID", v); }
    public void setAM2_INTERTITIAL(String v) { put("AM2_INTERTITIAL", v); }
    public String getAM2_INTERTITIAL() { return get("AM2_INTERTITIAL"); }
    public void setAM2_BETA(String v) { put("AM2_BETA", v); }
    public String getAM2_BETA() { return get("AM2_BETA"); }
    public void setAM2_NATIVE_BIG_HOME(String v) { put("AM2_NATIVE_BIG_HOME", v); }
    public String getAM2_NATIVE_BIG_HOME() { return get("AM2_NATIVE_BIG_HOME"); }
    public void setAM2_RECT_BIG_HOME(String v) { put("AM2_RECT_BIG_HOME", v); }
    public void setAM2_NATIVE_BANNER_HOME(String v) { put("AM2_NATIVE_BANNER_HOME", v); }
    public String getAM2_NATIVE_BANNER_HOME() { return get("AM2_NATIVE_BANNER_HOME"); }
    public void setAM2_Adaptive_Banner(String v) { put("AM2_Adaptive_Banner", v); }
    public void setAM2_Rewarded_Video(String v) { put("AM2_Rewarded_Video", v); }
    public String getAM2_Rewarded_Video() { return get("AM2_Rewarded_Video"); }
    public void setAM3_AppID(String v) { put("AM3_AppID", v); }
    public void setAM3_INTERTITIAL(String v) { put("AM3_INTERTITIAL", v); }
    public String getAM3_INTERTITIAL() { return get("AM3_INTERTITIAL"); }
    public void setAM3_BETA(String v) { put("AM3_BETA", v); }
    public String getAM3_BETA() { return get("AM3_BETA"); }
    public void setAM3_NATIVE_BIG_HOME(String v) { put("AM3_NATIVE_BIG_HOME", v); }
    public String getAM3_NATIVE_BIG_HOME() { return get("AM3_NATIVE_BIG_HOME"); }
    public void setAM3_RECT_BIG_HOME(String v) { put("AM3_RECT_BIG_HOME", v); }
    public void setAM3_NATIVE_BANNER_HOME(String v) { put("AM3_NATIVE_BANNER_HOME", v); }
    public String getAM3_NATIVE_BANNER_HOME() { return get("AM3_NATIVE_BANNER_HOME"); }
    public void setAM3_Adaptive_Banner(String v) { put("AM3_Adaptive_Banner", v); }
    public void setAM3_Rewarded_Video1(String v) { put("AM3_Rewarded_Video", v); }
    public String getAM3_Rewarded_Video() { return get("AM3_Rewarded_Video"); }
    public void setAM4_AppID(String v) { put("AM4_AppID", v); }
    public void setAM4_INTERTITIAL(String v) { put("AM4_INTERTITIAL", v); }
    public String getAM4_INTERTITIAL() { return get("AM4_INTERTITIAL"); }
    public void setAM4_BETA(String v) { put("AM4_BETA", v); }
    public String getAM4_BETA() { return get("AM4_BETA"); }
    public void setAM4_NATIVE_BIG_HOME(String v) { put("AM4_NATIVE_BIG_HOME", v); }
    public String getAM4_NATIVE_BIG_HOME() { return get("AM4_NATIVE_BIG_HOME"); }
    public void setAM4_RECT_BIG_HOME(String v) { put("AM4_RECT_BIG_HOME", v); }
    public void setAM4_NATIVE_BANNER_HOME(String v) { put("AM4_NATIVE_BANNER_HOME", v); }
    public String getAM4_NATIVE_BANNER_HOME() { return get("AM4_NATIVE_BANNER_HOME"); }
    public void setAM4_Adaptive_Banner(String v) { put("AM4_Adaptive_Banner", v); }
    public void setAM4_Rewarded_Video1(String v) { put("AM4_Rewarded_Video", v); }
    public String getAM4_Rewarded_Video() { return get("AM4_Rewarded_Video"); }
    public void setAM5_AppID(String v) { put("AM5_AppID", v); }
    public void setAM5_INTERTITIAL(String v) { put("AM5_INTERTITIAL", v); }
    public String getAM5_INTERTITIAL() { return get("AM5_INTERTITIAL"); }
    public void setAM5_BETA(String v) { put("AM5_BETA", v); }
    public String getAM5_BETA() { return get("AM5_BETA"); }
    public void setAM5_NATIVE_BIG_HOME(String v) { put("AM5_NATIVE_BIG_HOME", v); }
    public String getAM5_NATIVE_BIG_HOME() { return get("AM5_NATIVE_BIG_HOME"); }
    public void setAM5_RECT_BIG_HOME(String v) { put("AM5_RECT_BIG_HOME", v); }
    public void setAM5_NATIVE_BANNER_HOME(String v) { put("AM5_NATIVE_BANNER_HOME", v); }
    public String getAM5_NATIVE_BANNER_HOME() { return get("AM5_NATIVE_BANNER_HOME"); }
    public void setAM5_Adaptive_Banner(String v) { put("AM5_Adaptive_Banner", v); }
    public void setAM5_Rewarded_Video1(String v) { put("AM5_Rewarded_Video", v); }
    public String getAM5_Rewarded_Video() { return get("AM5_Rewarded_Video"); }
    /**
     * FirstSlot, LoadNative and LoadInterstitialAd read only AM keys, so these FB values do not
     * affect which slot is loaded.
     */
    public void setFB_AppID(String v) { put("FB_AppID", v); }
    public void setFB_INTERTITIAL(String v) { put("FB_INTERTITIAL", v); }
    public void setFB_NATIVE_BIG_HOME(String v) { put("FB_NATIVE_BIG_HOME", v); }
    public void setFB_Native_Banner_HOME(String v) { put("FB_Native_Banner_HOME", v); }
    public void setFB_RECT_BIG_HOME(String v) { put("FB_RECT_BIG_HOME", v); }
    public void setFB_BANNER_HOME(String v) { put("FB_BANNER_HOME", v); }
}
