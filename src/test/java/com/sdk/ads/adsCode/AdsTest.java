/*
 * Robolectric tests of the com.sdk.ads ad code as the app's screens use it. They cover the
 * interstitial on leaving HomeActivity, Activity_Main's native and banner slots with their
 * fallback to promo cards, interstitials that hold back navigation, the rewarded ad's events, and
 * the storing of server data. settings() writes the ad preferences for slots 1 to 5, and
 * hotlinks() refills the promo list kept in AppliNam. Each test then builds activities and drains
 * the main looper. AllInterstitialAdsPriority.interstitialAd and AllAdsKeyPlace.Strcheckad are
 * static and shared by the screens, so tearDown puts them back after each test.
 */
package com.sdk.ads.adsCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.lanvilin.lovephotos.Activity_Main;
import com.lanvilin.lovephotos.HomeActivity;
import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.SDK.Activity_More;
import com.lanvilin.lovephotos.other.AppliNam;
import com.sdk.ads.SDKInitForServerData;
import com.sdk.ads.sdkData.AllHotlink;
import com.sdk.ads.sdkData.AppPrefrence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own AppPrefrence on the
     * application context.
     */
    private final AppPrefrence prefs = new AppPrefrence(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        AllInterstitialAdsPriority.interstitialAd = null;
        // StrOpen is the state the tests expect at their start.
        AllAdsKeyPlace.Strcheckad = "StrOpen";
    }

    /** The ads switch, the priority and the AM keys as the splash stores them; the slots in empty get none. */
    static void settings(AppPrefrence prefs, String onOff, String priority, int... empty) throws Exception {
        prefs.setAds_On_Off(onOff);
        prefs.setAM_FB_Priority(priority);
        // Slots run from 1 to 5, and each gets one key for all four ad kinds. With empty = {1, 2},
        // slots 1 and 2 get "" and slot 3 gets ca-app-pub-test/3.
        for (int i = 1; i <= 5; i++) {
            // binarySearch needs empty in ascending order, and every caller passes it that way.
            String key = Arrays.binarySearch(empty, i) >= 0 ? "" : "ca-app-pub-test/" + i;
            for (String kind : new String[]{"INTERTITIAL", "NATIVE_BIG_HOME", "NATIVE_BANNER_HOME", "BETA"}) {
                // Calls the setter by name through reflection, for example setAM3_NATIVE_BIG_HOME;
                // a name that AppPrefrence lacks throws NoSuchMethodException.
                AppPrefrence.class.getMethod("setAM" + i + "_" + kind, String.class).invoke(prefs, key);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<AllHotlink> hotlinks(int count) {
        // The list is AppliNam's own. It is cleared and refilled in place so the screens reading
        // it see these entries, each with app_name Promo i and package_name com.promo.appi.
        List<AllHotlink> list = AppliNam.getInstance().crossPlatformDatumListExtra;
        list.clear();
        for (int i = 0; i < count; i++) {
            list.add(new Gson().fromJson("{\"app_name\":\"Promo " + i + "\",\"package_name\":\"com.promo.app" + i + "\"}", AllHotlink.class));
        }
        return list;
    }

    private static Activity_Main main(int hotlinks) {
        hotlinks(hotlinks);
        // The intent carries my_boolean_key set to false; idle() then lets the work posted during
        // setup run before the checks.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, new Intent().putExtra("my_boolean_key", false)).setup().get();
        idle();
        return main;
    }

    private static View last(ViewGroup group) {
        // Gives the last child; an empty group gives getChildAt(-1), which is null.
        return group.getChildAt(group.getChildCount() - 1);
    }

    /** Back on HomeActivity; true when it showed an interstitial first (the screen finishes on its dismissal). */
    private boolean backShowsAd(String onOff, String priority, int... empty) throws Exception {
        settings(prefs, onOff, priority, empty);
        // Clears any interstitial held from an earlier call, so only what this HomeActivity loads
        // can be shown.
        AllInterstitialAdsPriority.interstitialAd = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Set to StrClosed first. If the back press shows an ad, Strcheckad turns StrOpen while
        // the ad is up, so the check below tells showing from not showing.
        AllAdsKeyPlace.Strcheckad = "StrClosed";
        home.onBackPressed();
        // A shown ad holds back finishing until it is dismissed; without one the screen finishes
        // at once.
        boolean shown = !home.isFinishing();
        assertEquals(shown ? "StrOpen" : "StrClosed", AllAdsKeyPlace.Strcheckad);
        // Idling lets the shown ad close, after which the screen finishes and Strcheckad is
        // StrClosed again in both cases.
        idle();
        assertTrue(home.isFinishing());
        assertEquals("StrClosed", AllAdsKeyPlace.Strcheckad);
        return shown;
    }

    @Test
    public void backOnHomeShowsTheInterstitialOfThePriorityThenFinishes() throws Exception {
        // The switch counts as on in both lower and upper case, and an off switch skips the ad.
        assertTrue(backShowsAd("on", "AM"));
        assertTrue(backShowsAd("ON", "AM2", 2));      // empty preferred slot: the next one loads
        assertTrue(backShowsAd("on", "AM3", 1, 2));   // AMn starts at slot n
        assertFalse(backShowsAd("on", "AM3", 3, 4, 5)); // nothing from slot 3 on; slots 1-2 not tried
        assertFalse(backShowsAd("off", "AM"));
    }

    @Test
    public void mainScreenSlotsFillAndTheGiftShowsTheDialog() throws Exception {
        // Slot 1 has no keys, so filling nativeContainer with an AdView needs a later slot.
        settings(prefs, "on", "AM", 1);
        Activity_Main main = main(3);
        assertTrue(last((ViewGroup) main.findViewById(R.id.nativeContainer)) instanceof AdView);
        assertEquals(View.GONE, main.findViewById(R.id.rlBanner).getVisibility());
        // 12 hotlinks or fewer: only the product card of the first, which opens its store page.
        View card = last((ViewGroup) main.findViewById(R.id.BannerContainer));
        assertEquals("Promo 0", ((TextView) card.findViewById(R.id.sdk_name)).getText().toString());
        card.performClick();
        // A card's click opens the market details Uri of its package_name.
        assertEquals("market://details?id=com.promo.app0", shadowOf(main).getNextStartedActivity().getDataString());

        // With ads on and hotlinks present, the gift opens a full-width dialog on the first
        // hotlink, and its close button dismisses it.
        main.findViewById(R.id.img_gift).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.sdk_dialog_image)).getDrawable());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals("Promo 0", ((TextView) dialog.findViewById(R.id.sdk_name)).getText().toString());
        dialog.findViewById(R.id.sdk_dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mainScreenFallsBackToTheProductCardOrHidesItsSlots() throws Exception {
        settings(prefs, "on", "AM", 1, 2, 3, 4, 5);
        // No slot has a key, so only the promo card fills BannerContainer. 13 hotlinks is one more
        // than the 12 of the case above.
        Activity_Main main = main(13);
        assertEquals(View.GONE, main.findViewById(R.id.nativeContainer).getVisibility());
        ViewGroup banner = main.findViewById(R.id.BannerContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Promo 0", ((TextView) last(banner).findViewById(R.id.sdk_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.rlBanner1).getVisibility());

        settings(prefs, "on", "AM");
        // Keys but no hotlinks: there is no card to fall back on, so BannerContainer hides.
        main = main(0);
        assertEquals(View.GONE, main.findViewById(R.id.BannerContainer).getVisibility());

        settings(prefs, "off", "AM");
        // Ads off hides both containers even with hotlinks, and the gift opens Activity_More
        // instead of the dialog.
        main = main(13);
        assertEquals(View.GONE, main.findViewById(R.id.nativeContainer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.BannerContainer).getVisibility());
        main.findViewById(R.id.img_gift).performClick();
        assertEquals(Activity_More.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialOnCreateAndNavigationWaitForItsDismissal() throws Exception {
        settings(prefs, "on", "AM");
        // The first screen loads an interstitial and, after idle(), holds it for the next screen
        // that is created.
        Activity_More more = Robolectric.buildActivity(Activity_More.class).setup().get();
        idle();
        Robolectric.buildActivity(Activity_More.class).setup(); // shows the held one on create
        assertNull(AllInterstitialAdsPriority.interstitialAd);
        assertEquals("StrClosed", AllAdsKeyPlace.Strcheckad); // dismissed within setup's idling

        // A fresh load is held. ChangeActivityWithAds then shows it and starts HomeActivity only
        // after the dismissal that the next idle() brings; the flag is given in mixed case as
        // tRue.
        AllAdsKeyPlace.LoadInterstitialAds(more);
        idle();
        AllAdsKeyPlace.ChangeActivityWithAds(more, HomeActivity.class, "tRue");
        assertNull(shadowOf(more).getNextStartedActivity());
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // This navigation does not finish the source screen.
        assertFalse(more.isFinishing());
        AllAdsKeyPlace.CloseActivityWithAds(more, "TRUE"); // none held: at once
        assertTrue(more.isFinishing());
    }

    @Test
    public void rewardedAdReportsTheRewardThenItsDismissal() {
        final List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity_More.class).setup().get();
        prefs.setAM_FB_Priority("FB"); // the other network's value: slot 1
        onRewardAdsLoadListner load = new onRewardAdsLoadListner() {
            public void onAdLoadeds() { events.add("loaded"); }
            public void onAdFailedToLoads() { events.add("failed"); }
        };
        AllRewardAds.loadRewardAds(activity, load); // no key at all
        // With no key this load reports failed. The next load, with AM2 and keys for slots 1 and
        // 2, reports loaded.
        idle();
        prefs.setAM_FB_Priority("AM2");
        prefs.setAM1_Rewarded_Video1("ca-app-pub-test/r1");
        prefs.setAM2_Rewarded_Video("ca-app-pub-test/r2");
        AllRewardAds.loadRewardAds(activity, load);
        idle();
        onRewardAdsShowFullCon fullCon = new onRewardAdsShowFullCon() {
            public void onAdShowedFullScreenContents() { events.add("shown"); }
            public void onAdFailedToShowFullScreenContents() { events.add("not shown"); }
            public void onAdDismissedFullScreenContents() { events.add("dismissed"); }
        };
        onRewardAdsShowListner reward = new onRewardAdsShowListner() {
            public void onUserEarnedRewards() { events.add("earned"); }
        };
        // Showing returns true, and the events must follow the two load reports in the order
        // shown, earned, dismissed.
        assertTrue(AllRewardAds.ShowRewardAdsWithListner(activity, fullCon, reward));
        idle();
        assertEquals(Arrays.asList("failed", "loaded", "shown", "earned", "dismissed"), events);
        // the next one loaded after the dismissal; the loader without a listener keeps to "AM2" too
        assertEquals("ca-app-pub-test/r2", AdLoadCallback.lastAdUnitId);
        // A second show succeeds straight away, without another explicit load.
        assertTrue(AllRewardAds.ShowRewardAdsWithListner(activity, fullCon, reward));
    }

    @Test
    public void serverAdsAreKeptAndTheNetworkStartsWithTheAm1AppId() {
        prefs.setAM1_AppID("ca-app-pub-test~1");
        Activity activity = Robolectric.buildActivity(Activity_More.class).setup().get();
        new SDKInitForServerData(activity, hotlinks(2), "com.lanvilin.lovephotos", 1);
        // The check compares against a fresh hotlinks(2), which refills the same list with the
        // same two entries.
        assertEquals(new Gson().toJson(hotlinks(2)), activity.getSharedPreferences("Shared", 0).getString("DashboardAPIData", null));
        assertEquals("com.lanvilin.lovephotos", activity.getSharedPreferences("Shared", 0).getString("PackageName", null));
        // The ad network is started with the app id stored for slot 1.
        assertEquals("ca-app-pub-test~1", MobileAds.initializedAppId);
    }
}
