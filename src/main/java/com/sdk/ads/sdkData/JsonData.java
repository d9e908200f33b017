/*
 * Gson fills each private field from the JSON member named in its @SerializedName, so the server's
 * snake_case names must match, not the Java names. A member missing from the answer leaves its
 * field null, and unknown members are ignored. Every value is a String that a plain getter returns
 * as is. Each AMn group has the same nine members, from app id to r_video, followed by six FB ids
 * and the cf, curl and am_fb_priority settings.
 */
package com.sdk.ads.sdkData;

import com.google.gson.annotations.SerializedName;

/**
 * The "json_data" object of the config server's answer: the ad unit ids of the five AdMob
 * accounts (AM1 to AM5) and of Facebook (FB), the maintenance flag CF with its link CURL, and the
 * ad network priority.
 */
public class JsonData {
    /**
     * Gson's string adapter also accepts a JSON number or boolean for these fields and stores its
     * text, but an object or array makes the whole parse fail.
     */
    @SerializedName("am1_app_id")
    private String am1AppId;
    /**
     * Each AM member name is the account prefix plus the ad kind; renaming one only on the server
     * leaves the field null without an error.
     */
    @SerializedName("am1_app_open")
    private String am1AppOpen;
    @SerializedName("am1_banner")
    private String am1Banner;
    @SerializedName("am1_adaptive_banner")
    private String am1AdaptiveBanner;
    /**
     * A null interstitial id, once stored, reads back from AppPrefrence as "", and that slot is
     * skipped.
     */
    @SerializedName("am1_interstitial")
    private String am1Interstitial;
    @SerializedName("am1_native")
    private String am1Native;
    @SerializedName("am1_native_banner")
    private String am1NativeBanner;
    @SerializedName("am1_rectangle")
    private String am1Rectangle;
    /**
     * r_video maps to am1RVideo, and the getter keeps that spelling as getAm1RVideo.
     */
    @SerializedName("am1_r_video")
    private String am1RVideo;
    /**
     * AM2's group differs from AM1's only in the digit, and the same holds through AM5.
     */
    @SerializedName("am2_app_id")
    private String am2AppId;
    @SerializedName("am2_app_open")
    private String am2AppOpen;
    @SerializedName("am2_banner")
    private String am2Banner;
    @SerializedName("am2_adaptive_banner")
    private String am2AdaptiveBanner;
    @SerializedName("am2_interstitial")
    private String am2Interstitial;
    @SerializedName("am2_native")
    private String am2Native;
    @SerializedName("am2_native_banner")
    private String am2NativeBanner;
    @SerializedName("am2_rectangle")
    private String am2Rectangle;
    @SerializedName("am2_r_video")
    private String am2RVideo;
    @SerializedName("am3_app_id")
    private String am3AppId;
    @SerializedName("am3_app_open")
    private String am3AppOpen;
    @SerializedName("am3_banner")
    private String am3Banner;
    @SerializedName("am3_adaptive_banner")
    private String am3AdaptiveBanner;
    @SerializedName("am3_interstitial")
    private String am3Interstitial;
    @SerializedName("am3_native")
    private String am3Native;
    @SerializedName("am3_native_banner")
    private String am3NativeBanner;
    @SerializedName("am3_rectangle")
    private String am3Rectangle;
    @SerializedName("am3_r_video")
    private String am3RVideo;
    @SerializedName("am4_app_id")
    private String am4AppId;
    @SerializedName("am4_app_open")
    private String am4AppOpen;
    @SerializedName("am4_banner")
    private String am4Banner;
    @SerializedName("am4_adaptive_banner")
    private String am4AdaptiveBanner;
    @SerializedName("am4_interstitial")
    private String am4Interstitial;
    @SerializedName("am4_native")
    private String am4Native;
    @SerializedName("am4_native_banner")
    private String am4NativeBanner;
    @SerializedName("am4_rectangle")
    private String am4Rectangle;
    @SerializedName("am4_r_video")
    private String am4RVideo;
    @SerializedName("am5_app_id")
    private String am5AppId;
    @SerializedName("am5_app_open")
    private String am5AppOpen;
    @SerializedName("am5_banner")
    private String am5Banner;
    @SerializedName("am5_adaptive_banner")
    private String am5AdaptiveBanner;
    @SerializedName("am5_interstitial")
    private String am5Interstitial;
    @SerializedName("am5_native")
    private String am5Native;
    @SerializedName("am5_native_banner")
    private String am5NativeBanner;
    @SerializedName("am5_rectangle")
    private String am5Rectangle;
    /**
     * This is the last AM member; the FB fields that follow use a different set of members.
     */
    @SerializedName("am5_r_video")
    private String am5RVideo;
    /**
     * The FB group has no app_open, adaptive_banner or r_video member, and it names its rectangle
     * medium_rectangle.
     */
    @SerializedName("fb_app_id")
    private String fbAppId;
    @SerializedName("fb_banner")
    private String fbBanner;
    @SerializedName("fb_interstitial")
    private String fbInterstitial;
    @SerializedName("fb_native")
    private String fbNative;
    @SerializedName("fb_native_banner")
    private String fbNativeBanner;
    @SerializedName("fb_medium_rectangle")
    private String fbMediumRectangle;
    /**
     * An explicit JSON null here also leaves the field null, the same as an absent member.
     */
    @SerializedName("cf")
    private String cf;
    @SerializedName("curl")
    private String curl;
    /**
     * Its text, such as "AM" or "AM3", selects the first AM slot through FirstSlot once it is
     * stored with setAM_FB_Priority.
     */
    @SerializedName("am_fb_priority")
    private String aMFBPriority;

    /**
     * Getters return the field itself, so an omitted member comes back null rather than "", unlike
     * AppPrefrence's getters; check for null before calling methods such as equalsIgnoreCase on
     * it.
     */
    public String getAm1AppId() { return am1AppId; }
    public String getAm1AppOpen() { return am1AppOpen; }
    public String getAm1Banner() { return am1Banner; }
    public String getAm1AdaptiveBanner() { return am1AdaptiveBanner; }
    public String getAm1Interstitial() { return am1Interstitial; }
    public String getAm1Native() { return am1Native; }
    public String getAm1NativeBanner() { return am1NativeBanner; }
    public String getAm1Rectangle() { return am1Rectangle; }
    public String getAm1RVideo() { return am1RVideo; }
    public String getAm2AppId() { return am2AppId; }
    public String getAm2AppOpen() { return am2AppOpen; }
    public String getAm2Banner() { return am2Banner; }
    public String getAm2AdaptiveBanner() { return am2AdaptiveBanner; }
    public String getAm2Interstitial() { return am2Interstitial; }
    public String getAm2Native() { return am2Native; }
    public String getAm2NativeBanner() { return am2NativeBanner; }
    public String getAm2Rectangle() { return am2Rectangle; }
    public String getAm2RVideo() { return am2RVideo; }
    /**
     * AM3's getters follow the same pattern, and none converts or trims its value.
     */
    public String getAm3AppId() { return am3AppId; }
    public String getAm3AppOpen() { return am3AppOpen; }
    public String getAm3Banner() { return am3Banner; }
    public String getAm3AdaptiveBanner() { return am3AdaptiveBanner; }
    public String getAm3Interstitial() { return am3Interstitial; }
    public String getAm3Native() { return am3Native; }
    public String getAm3NativeBanner() { return am3NativeBanner; }
    public String getAm3Rectangle() { return am3Rectangle; }
    public String getAm3RVideo() { return am3RVideo; }
    public String getAm4AppId() { return am4AppId; }
    public String getAm4AppOpen() { return am4AppOpen; }
    public String getAm4Banner() { return am4Banner; }
    public String getAm4AdaptiveBanner() { return am4AdaptiveBanner; }
    public String getAm4Interstitial() { return am4Interstitial; }
    public String getAm4Native() { return am4Native; }
    public String getAm4NativeBanner() { return am4NativeBanner; }
    public String getAm4Rectangle() { return am4Rectangle; }
    public String getAm4RVideo() { return am4RVideo; }
    public String getAm5AppId() { return am5AppId; }
    /**
     * AM5's getters end the AM set; the FB getters below follow the same return-as-is rule.
     */
    public String getAm5AppOpen() { return am5AppOpen; }
    public String getAm5Banner() { return am5Banner; }
    public String getAm5AdaptiveBanner() { return am5AdaptiveBanner; }
    public String getAm5Interstitial() { return am5Interstitial; }
    public String getAm5Native() { return am5Native; }
    public String getAm5NativeBanner() { return am5NativeBanner; }
    public String getAm5Rectangle() { return am5Rectangle; }
    public String getAm5RVideo() { return am5RVideo; }
    /**
     * The FB getters cover the six FB fields and nothing more.
     */
    public String getFbAppId() { return fbAppId; }
    public String getFbBanner() { return fbBanner; }
    public String getFbInterstitial() { return fbInterstitial; }
    public String getFbNative() { return fbNative; }
    public String getFbNativeBanner() { return fbNativeBanner; }
    public String getFbMediumRectangle() { return fbMediumRectangle; }
    public String getCf() { return cf; }
    public String getCurl() { return curl; }
    /**
     * The field is aMFBPriority while the getter is getAMFBPriority; Gson itself uses only the
     * field and its annotation.
     */
    public String getAMFBPriority() { return aMFBPriority; }
}
