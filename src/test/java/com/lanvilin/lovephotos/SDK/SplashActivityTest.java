/*
 * Runs SplashActivity against a local HttpServer that replays the settings JSON file. It checks
 * what the splash stores in AppPrefrence, how it fills AppliNam's lists, and which screen it opens
 * after which delay. tearDown stops the server and restores the earlier proxy selector, so later
 * tests connect normally. A test may edit served before the splash starts, because the handler
 * reads that field on every request. Separate cases cover online, empty lists, maintenance, server
 * down and offline.
 */
package com.lanvilin.lovephotos.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.lanvilin.lovephotos.Activity_Main;
import com.lanvilin.lovephotos.other.AppliNam;
import com.sdk.ads.sdkData.AppPrefrence;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * SplashActivity against the config stand-in's example document, served on a free port. The app
 * keeps its setting (api_base_url); the JVM's proxy selector routes its requests to that server.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Prefix shared by the ad ids the served settings carry and the ids the asserts expect.
     */
    private static final String AM = "ca-app-pub-0000000000000000";
    /**
     * Written on the server's handler thread and read on the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Captured when the instance is constructed, before setUp replaces it, so tearDown can put it
     * back.
     */
    private final ProxySelector systemSelector = ProxySelector.getDefault();
    private HttpServer server;
    private String served;
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        served = new String(Files.readAllBytes(Paths.get("stubs/config-server/settings.json")), StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/prelax_sdk/Web-services/Displayrecord.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Records the request URI as sent, then answers 200 with the current served text.
                requests.add(exchange.getRequestURI().toString());
                byte[] body = served.getBytes(StandardCharsets.UTF_8);
                // The body length is given up front, so the response uses a fixed length.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        // Every connection now goes through the server as a proxy. That is why the recorded URI is
        // absolute and keeps the app's own host and port.
        ProxySelector.setDefault(ProxySelector.of(server.getAddress()));
    }

    @After
    public void tearDown() {
        server.stop(0);
        ProxySelector.setDefault(systemSelector);
    }

    /** Starts the splash and runs the main looper, without moving its clock, until done holds. */
    private SplashActivity startSplash(BooleanSupplier done) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 250 rounds of 20 ms real sleep, about 5 seconds, for the fetch to land.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer handled", done.getAsBoolean());
        return splash;
    }

    private final BooleanSupplier stored = new BooleanSupplier() {
        @Override
        public boolean getAsBoolean() {
            // Holds once AppPrefrence's CF value is non-empty, taken here as the sign that the
            // settings were stored.
            return !new AppPrefrence(app).getCF().isEmpty();
        }
    };

    private Intent nextAfter(long millis) {
        // Advances the looper clock by millis, then pops the next started activity, or null if
        // none started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void online_storesSettingsFillsListsAndOpensSkipAfter4000ms() throws Exception {
        AppPrefrence prefrence = new AppPrefrence(app);
        // Sets an AM2 app id first, so the assert at the end can see that an empty served value
        // keeps it.
        prefrence.setAM2_AppID(AM + "~2");
        SplashActivity splash = startSplash(stored);

        assertEquals(1, requests.size());
        // One request whose query carries package, id, build type and count, joined by double
        // ampersands.
        assertEquals("http://127.0.0.1:8089/prelax_sdk/Web-services/Displayrecord.php?PackageName=com.lanvilin.lovephotos"
                + "&&DAId=178&&DebugF=release&&RCOUNT=1", requests.get(0));
        assertEquals("http://127.0.0.1:8089/maintenance.html", prefrence.getCURL());
        assertEquals("on", prefrence.getAds_On_Off());
        assertEquals("AM1", prefrence.getAM_FB_Priority());
        assertEquals(AM + "~1000000000", prefrence.getAM1_AppID());
        assertEquals(AM + "/1000000001", prefrence.getAM1_BETA());
        assertEquals(AM + "/1000000003", prefrence.getAM1_INTERTITIAL());
        assertEquals(AM + "/1000000007", prefrence.getAM1_Rewarded_Video());
        assertEquals(AM + "/2000000007", prefrence.getAM2_Rewarded_Video());
        assertEquals(AM + "/3000000007", prefrence.getAM3_Rewarded_Video());
        // Read directly from the AppPrefrence file to check keys that have no getter here.
        Map<String, ?> all = app.getSharedPreferences("AppPrefrence", 0).getAll();
        assertEquals("000000000000001_000000000000006", all.get("FB_RECT_BIG_HOME"));
        // An empty adaptive banner id falls back to the banner id; an empty app id keeps the old one.
        assertEquals(AM + "/1000000002", all.get("AM1_Adaptive_Banner"));
        assertEquals(AM + "/2000000008", all.get("AM2_Adaptive_Banner"));
        assertEquals(AM + "~2", all.get("AM2_AppID"));
        // SDKInitForServerData received this package.
        assertEquals("com.lanvilin.lovephotos", app.getSharedPreferences("Shared", 0).getString("PackageName", ""));

        // 2 hotlinks + 1 cross-platform + 1 account-wise app, padded 8 times; extra: no account-wise.
        AppliNam appliNam = AppliNam.getInstance();
        // Four base entries repeated 8 times give 32; index 4 starts the second copy, so it is the
        // first hotlink again.
        assertEquals(32, appliNam.crossPlatformDatumList.size());
        assertEquals("Photo Collage", appliNam.crossPlatformDatumList.get(4).getAppName());
        // The extra list holds the 2 hotlinks plus the 1 cross-platform app without padding, so
        // index 2 is that app.
        assertEquals(3, appliNam.crossPlatformDatumListExtra.size());
        assertEquals("com.example.musicplayer", appliNam.crossPlatformDatumListExtra.get(2).getPackageName());

        // Nothing has started at 3900 ms, and Activity_Skip starts at 4000 ms because the lists
        // are non-empty.
        assertNull(nextAfter(3900));
        assertEquals(Activity_Skip.class.getName(), nextAfter(100).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void online_emptyListsOpenMainWithFlagFalse() throws Exception {
        // The regex turns every JSON array into [], so all app lists come back empty and the
        // splash opens main after the same 4000 ms.
        served = served.replaceAll("\\[[^\\]]*\\]", "[]");
        startSplash(stored);
        Intent next = nextAfter(4000);
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("my_boolean_key", true));
    }

    @Test
    public void maintenance_showsDialogAndGoesNowhere() throws Exception {
        // Turns the cf flag on, so the splash shows a dialog instead of navigating, and the wait
        // ends when any dialog exists.
        served = served.replace("\"cf\": \"false\"", "\"cf\": \"true\"");
        SplashActivity splash = startSplash(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Even 10 seconds of looper time starts nothing while the dialog is up.
        assertNull(nextAfter(10000));
        assertFalse(splash.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing()); // Update opens CURL and leaves no blank splash behind
    }

    @Test
    public void serverDown_stillMovesOnToMain() throws Exception {
        // Stopping the server first makes the request fail; polling up to 250 rounds of 100 ms
        // looper time still ends on Activity_Main.
        server.stop(0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            next = nextAfter(100);
        }
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offline_noRequestAndMainAfter2000ms() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With no active network, the splash opens main at 2000 ms. The 200 ms sleep gives any
        // stray request time to show up in requests.
        assertNull(nextAfter(1900));
        assertEquals(Activity_Main.class.getName(), nextAfter(100).getComponent().getClassName());
        Thread.sleep(200);
        assertTrue(requests.isEmpty());
    }
}
