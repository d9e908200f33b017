/*
 * Static entry points that gate ad loading and showing on the stored ads switch. When
 * getAds_On_Off() equals "on" in any letter case, calls go to AllInterstitialAdsPriority,
 * AllRewardAds or SdkAllAdsClass. Otherwise the navigation methods start or finish activities
 * themselves, so the app still moves on without ads. The public static fields hold flags read by
 * other classes; for example, AppOpenManager shows an app-open ad only when Strcheckad equals
 * "StrClosed" ignoring case.
 */
package com.sdk.ads.adsCode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.ads.SdkAllAdsClass;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.Arrays;
import java.util.List;

public class AllAdsKeyPlace {
    public static int NativeAddLoaded = 0;
    public static String VideoURL = "";
    /**
     * Starts as "StrOpen", so AppOpenManager shows no app-open ad until some caller sets this to
     * "StrClosed".
     */
    public static String Strcheckad = "StrOpen";
    public static String Strcheckadsplash = "";
    public static int Startcount = 0;
    public static int DirectCall = 0;
    public static int videoAdsPos;
    public static boolean closeFlag=false;
    public static List<String> TestDeviceID = Arrays.asList("C4D6EB89917D4FC3328D2E293BC9408E");
    public static String TestDeviceFB = "64d4d161-b3da-4979-8693-42b5139d78bb";
    public static void LoadInterstitialAds(Context context) {
        AppPrefrence prefrence = new AppPrefrence(context);
        if (prefrence.getAds_On_Off().equalsIgnoreCase("on")) {
            AllInterstitialAdsPriority.LoadInterstitialAd(context,"Fail");
        }
    }
    public static void LoadRewardedAds(Context context) {
        AppPrefrence prefrence = new AppPrefrence(context);
        if (prefrence.getAds_On_Off().equalsIgnoreCase("on")) {
            AllRewardAds.loadRewardAds(context);
        }
    }
    /**
     * Unlike the other loaders this skips the ads switch, and the cast throws ClassCastException
     * when given a context that is not an Activity.
     */
    public static void LoadSDKInterstitialAds(Context context) {
        SdkAllAdsClass sdkAllAds = new SdkAllAdsClass();
        sdkAllAds.LoadAds((Activity) context);
    }
    public static void ShowInterstitialAdsOnCreate(Context context) {
        AppPrefrence prefrence = new AppPrefrence(context);
        if (prefrence.getAds_On_Off().equalsIgnoreCase("on")) {
            AllInterstitialAdsPriority.ShowAdsOnCreate(context);
        }

    }
    /**
     * Same path as ShowInterstitialAdsOnCreate: with ads on, both call
     * AllInterstitialAdsPriority.ShowAdsOnCreate.
     */
    public static void ShowSDXInterstitialAdsOnCreate(Context context) {
        AppPrefrence prefrence = new AppPrefrence(context);
        if (prefrence.getAds_On_Off().equalsIgnoreCase("on")) {
            AllInterstitialAdsPriority.ShowAdsOnCreate(context);
        }
    }
    /**
     * With ads off, the target activity starts at once and the caller finishes only for check
     * "true", "True" or "TRUE"; a value such as "tRue" keeps the caller open.
     */
    public static void ChangeActivityWithAds(Activity activity, Class demoInterAds, String check) {
        AppPrefrence prefrence = new AppPrefrence(activity);
        if (prefrence.getAds_On_Off().equalsIgnoreCase("on")) {
            AllInterstitialAdsPriority.ChangeActivityWithAds(activity, demoInterAds, check);
        } else {
            activity.startActivity(new Intent(activity, demoInterAds));
            if (check.equals("true") || check.equals("True") || check.equals("TRUE")) {
                activity.finish();
            }
        }

    }
    /**
     * With ads off nothing new is started, and the same three spellings of check decide whether
     * the activity finishes.
     */
    public static void CloseActivityWithAds(Activity activity, String check) {
        AppPrefrence prefrence = new AppPrefrence(activity);
        if (prefrence.getAds_On_Off().equalsIgnoreCase("on")) {
            AllInterstitialAdsPriority.CloseActivityWithAds(activity, check);
        } else {
            if (check.equals("true") || check.equals("True") || check.equals("TRUE")) {
                activity.finish();
            }
        }
    }
    /**
     * With ads off the activity simply finishes, so a back press still leaves the screen.
     */
    public static void ShowInterstitialAdsOnBack(Activity activity) {

        AppPrefrence prefrence = new AppPrefrence(activity);
        if (prefrence.getAds_On_Off().equalsIgnoreCase("on")) {
            SdkAllAdsClass sdkAllAds = new SdkAllAdsClass();
            sdkAllAds.ShowInterstitialAdsOnBack(activity);
        } else {
            activity.finish();
        }
    }
}
