package com.lanvilin.lovephotos.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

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
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SplashActivity against the config server stand-in's example document, served by an in-test
 * server on a free port of 127.0.0.1. The app keeps its setting (api_base_url); the JVM's proxy
 * selector routes its HTTP requests to the test server, which records the URL the app asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final ProxySelector systemSelector = ProxySelector.getDefault();
    private HttpServer server;
    private String served;
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        served = new String(Files.readAllBytes(Paths.get("stubs/config-server/settings.json")), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/prelax_sdk/Web-services/Displayrecord.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(exchange.getRequestURI().toString());
                byte[] body = served.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        ProxySelector.setDefault(ProxySelector.of(server.getAddress()));
    }

    @After
    public void tearDown() {
        server.stop(0);
        ProxySelector.setDefault(systemSelector);
    }

    /** Starts the splash and runs the main looper, without moving the clock, until done() holds. */
    private SplashActivity startSplash(Condition done) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 250 && !done.met(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the splash's request was not answered", done.met());
        return splash;
    }

    private interface Condition {
        boolean met();
    }

    private final Condition stored = new Condition() {
        @Override
        public boolean met() {
            return !new AppPrefrence(app).getCF().isEmpty();
        }
    };

    private Intent nextAfter(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void online_storesSettingsFillsListsAndOpensSkipAfter4000ms() throws Exception {
        AppPrefrence prefrence = new AppPrefrence(app);
        prefrence.setAM2_AppID("ca-app-pub-0000000000000000~2000000000");
        SplashActivity splash = startSplash(stored);

        assertEquals(1, requests.size());
        assertEquals("http://127.0.0.1:8089/prelax_sdk/Web-services/Displayrecord.php?PackageName=com.lanvilin.lovephotos"
                + "&&DAId=178&&DebugF=release&&RCOUNT=1", requests.get(0));
        assertEquals("false", prefrence.getCF());
        assertEquals("http://127.0.0.1:8089/maintenance.html", prefrence.getCURL());
        assertEquals("on", prefrence.getAds_On_Off());
        assertEquals("AM1", prefrence.getAM_FB_Priority());
        assertEquals("ca-app-pub-0000000000000000~1000000000", prefrence.getAM1_AppID());
        assertEquals("ca-app-pub-0000000000000000/1000000001", prefrence.getAM1_BETA());
        assertEquals("ca-app-pub-0000000000000000/1000000003", prefrence.getAM1_INTERTITIAL());
        assertEquals("ca-app-pub-0000000000000000/1000000004", prefrence.getAM1_NATIVE_BIG_HOME());
        assertEquals("ca-app-pub-0000000000000000/1000000005", prefrence.getAM1_NATIVE_BANNER_HOME());
        assertEquals("ca-app-pub-0000000000000000/1000000006", prefrence.getAM1_RECT_BIG_HOME());
        assertEquals("ca-app-pub-0000000000000000/1000000007", prefrence.getAM1_Rewarded_Video());
        assertEquals("ca-app-pub-0000000000000000/2000000007", prefrence.getAM2_Rewarded_Video());
        assertEquals("ca-app-pub-0000000000000000/3000000007", prefrence.getAM3_Rewarded_Video());
        assertEquals("ca-app-pub-0000000000000000/3000000001", prefrence.getAM3_BETA());
        // An empty adaptive banner id falls back to the banner id; an empty app id keeps the old one.
        assertEquals("ca-app-pub-0000000000000000/1000000002", prefrence.getAM1_Adaptive_Banner());
        assertEquals("ca-app-pub-0000000000000000/2000000008", prefrence.getAM2_Adaptive_Banner());
        assertEquals("ca-app-pub-0000000000000000~2000000000", prefrence.getAM2_AppID());
        assertEquals("ca-app-pub-0000000000000000~5000000000", prefrence.getAM5_AppID());
        assertEquals("000000000000001_000000000000003", prefrence.getFB_INTERTITIAL());
        assertEquals("000000000000001_000000000000006", prefrence.getFB_RECT_BIG_HOME());
        // SDKInitForServerData received this package.
        assertEquals("com.lanvilin.lovephotos", app.getSharedPreferences("Shared", 0).getString("PackageName", ""));

        // 2 hotlinks + 1 cross-platform + 1 account-wise app, padded to eight times; the extra list
        // leaves out the account-wise app.
        AppliNam appliNam = AppliNam.getInstance();
        assertEquals(32, appliNam.crossPlatformDatumList.size());
        assertEquals("Photo Frames", appliNam.crossPlatformDatumList.get(3).getAppName());
        assertEquals("Photo Collage", appliNam.crossPlatformDatumList.get(4).getAppName());
        assertEquals(3, appliNam.crossPlatformDatumListExtra.size());
        assertEquals("com.example.musicplayer", appliNam.crossPlatformDatumListExtra.get(2).getPackageName());

        assertNull(nextAfter(3999));
        Intent next = nextAfter(1);
        assertEquals(Activity_Skip.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void online_emptyListsOpenMainWithFlagFalse() throws Exception {
        served = served.replaceAll("\\[[^\\]]*\\]", "[]");
        startSplash(stored);
        assertTrue(AppliNam.getInstance().crossPlatformDatumList.isEmpty());
        Intent next = nextAfter(4000);
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("my_boolean_key", true));
    }

    @Test
    public void maintenance_showsDialogAndGoesNowhere() throws Exception {
        served = served.replace("\"cf\": \"false\"", "\"cf\": \"true\"");
        SplashActivity splash = startSplash(new Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextAfter(10000));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void serverDown_stillMovesOnToMain() throws Exception {
        server.stop(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            next = nextAfter(100);
        }
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offline_noRequestAndMainAfter2000ms() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        long t0 = android.os.SystemClock.uptimeMillis();
        Robolectric.buildActivity(SplashActivity.class).setup();
        System.out.println("DEBUG clock " + (android.os.SystemClock.uptimeMillis() - t0) + " " + shadowOf(app).peekNextStartedActivity());
        assertNull(nextAfter(1999));
        Intent next = nextAfter(1);
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
        Thread.sleep(200);
        assertTrue(requests.isEmpty());
    }
}
