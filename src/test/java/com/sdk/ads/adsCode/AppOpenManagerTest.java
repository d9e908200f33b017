package com.sdk.ads.adsCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lanvilin.lovephotos.SDK.Activity_More;
import com.sdk.ads.sdkData.AppPrefrence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * ProcessLifecycleOwner is one per sandbox and keeps the AppOpenManager of every test's
 * Application; instrumenting the ad stand-in's package as well gives this class a sandbox of its
 * own, so only this test's AppOpenManager hears the process events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.ads")
public class AppOpenManagerTest {

    @After
    public void tearDown() {
        AllAdsKeyPlace.Strcheckad = "StrOpen";
    }

    private static void backgroundThenForeground(ActivityController<Activity_More> screen) {
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the process's ON_STOP comes 700 ms later
        screen.restart().resume(); // restart() starts it again; start() would start it twice on resume
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle()); // a chain of failing loads ends
    }

    @Test
    public void processStartShowsTheAppOpenAdOnceAnInterstitialHasClosed() throws Exception {
        AdsTest.settings(new AppPrefrence(RuntimeEnvironment.getApplication()), "on", "AM", 1);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        int loads = AppOpenAd.loads;
        int shows = AppOpenAd.shows;

        ActivityController<Activity_More> screen = Robolectric.buildActivity(Activity_More.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loads, AppOpenAd.loads); // "StrOpen": no interstitial has closed yet

        AllAdsKeyPlace.Strcheckad = "StrClosed";
        backgroundThenForeground(screen);
        assertEquals(loads + 2, AppOpenAd.loads); // slot 1 has no key and fails, slot 2 loads
        assertEquals(shows, AppOpenAd.shows);

        backgroundThenForeground(screen);
        assertEquals(shows + 1, AppOpenAd.shows);
        assertEquals(loads + 4, AppOpenAd.loads); // after its dismissal the next one loads from slot 1 again

        AdsTest.settings(new AppPrefrence(RuntimeEnvironment.getApplication()), "on", "AM", 1, 2, 3, 4, 5);
        backgroundThenForeground(screen);
        assertEquals(shows + 2, AppOpenAd.shows);
        assertEquals(loads + 9, AppOpenAd.loads); // no key left: slots 1 to 5 fail, then it stops

        AdsTest.settings(new AppPrefrence(RuntimeEnvironment.getApplication()), "on", "AM2");
        backgroundThenForeground(screen);
        assertEquals("ca-app-pub-test/2", AdLoadCallback.lastAdUnitId); // "AM2" starts at slot 2
    }
}
