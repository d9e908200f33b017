package com.lanvilin.lovephotos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvilin.lovephotos.other.AppliNam;
import com.sdk.ads.sdkData.AppPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: starts the app under Robolectric as Android would (the manifest's Application, then
 * its launcher activity), runs the main looper through the splash delay and prints each screen it
 * reaches and the settings it received. Its name matches no Surefire test pattern, so `mvn test`
 * leaves it out; the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 0; step < 100 && intent != null; step++) {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildActivity(screen, intent).setup();
            System.out.println("Screen: " + screen.getSimpleName());
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        AppPrefrence prefrence = new AppPrefrence(app);
        System.out.println("Settings: ads=" + prefrence.getAds_On_Off() + " priority=" + prefrence.getAM_FB_Priority()
                + " CF=" + prefrence.getCF() + " AM1 app id=" + prefrence.getAM1_AppID()
                + " AM1 interstitial=" + prefrence.getAM1_INTERTITIAL()
                + " hotlinks=" + AppliNam.getInstance().crossPlatformDatumListExtra.size());
    }
}
