/*
 * Checks the cold start under Robolectric. The application class is AppliNam, and the launcher
 * intent targets SplashActivity. After the main looper runs, the splash starts Activity_Main with
 * my_boolean_key false and finishes itself. The main screen built from that intent then shows its
 * window.
 */
package com.lanvilin.lovephotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvilin.lovephotos.SDK.SplashActivity;
import com.lanvilin.lovephotos.other.AppliNam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** With no config server, the launcher's splash still moves on to the main screen. */
    @Test
    public void launcherStartsSplashThenMainWithoutServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppliNam);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // Polls up to 200 rounds. Each round sleeps 20 ms of real time so background work can
        // post, then advances the looper clock 100 ms. That gives the splash up to 20 simulated
        // seconds before the test fails on a null next.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("my_boolean_key", true));
        assertTrue(splash.isFinishing());
        assertTrue(Robolectric.buildActivity(Activity_Main.class, next).setup().get().getWindow().getDecorView().isShown());
    }
}
