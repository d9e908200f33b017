package com.lanvilin.lovephotos.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvilin.lovephotos.Activity_Main;
import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.AppliNam;
import com.sdk.ads.sdkData.AppPrefrence;
import com.sdk.ads.sdkData.SdkMainModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;

/**
 * The cross-promotion screens with the stand-in's example hotlinks in AppliNam's lists, as the
 * splash leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkMainModel model = new Gson().fromJson(new FileReader("stubs/config-server/settings.json"), SdkMainModel.class);
        AppliNam.getInstance().crossPlatformDatumList.addAll(model.getAllHotlink());
        AppliNam.getInstance().crossPlatformDatumListExtra.addAll(model.getAllHotlink());
        new AppPrefrence(app).setAds_On_Off("off");
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, Boolean flag) {
        Intent next = next();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (flag != null) {
            assertEquals(flag, next.getBooleanExtra("my_boolean_key", !flag));
        }
    }

    private Intent mainIntent() {
        return new Intent(app, Activity_Main.class).putExtra("my_boolean_key", false);
    }

    /** Each hotlink shows its name and a logo; a tap opens the store page of that package. */
    private void assertGridShowsHotlinks(RecyclerView grid) throws InterruptedException {
        assertEquals(2, grid.getAdapter().getItemCount());
        View first = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("Photo Collage", ((TextView) first.findViewById(R.id.txtAppName)).getText().toString());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(((ImageView) first.findViewById(R.id.appicon)).getDrawable());
        grid.getLayoutManager().findViewByPosition(1).performClick();
        Intent market = next();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.videomaker", market.getDataString());
    }

    @Test
    public void skip_showsHotlinksAndSkipOrBackOpenMain() throws Exception {
        Activity_Skip skip = start(Activity_Skip.class, null);
        assertGridShowsHotlinks((RecyclerView) skip.findViewById(R.id.rv));
        skip.findViewById(R.id.llSkip).performClick();
        assertOpens(Activity_Main.class, true);
        assertTrue(skip.isFinishing());

        skip = start(Activity_Skip.class, null);
        skip.onBackPressed();
        assertOpens(Activity_Main.class, false);
        assertTrue(skip.isFinishing());
    }

    @Test
    public void more_showsHotlinksOnlineAndNoNetworkTextOffline() throws Exception {
        Activity_More more = start(Activity_More.class, null);
        assertEquals(View.GONE, more.findViewById(R.id.mNet).getVisibility());
        assertGridShowsHotlinks((RecyclerView) more.findViewById(R.id.recycler_view));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        more = start(Activity_More.class, null);
        assertEquals(View.VISIBLE, more.findViewById(R.id.mNet).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void exit_gridSkipAndExitDialog() throws Exception {
        Activity_Exit exit = start(Activity_Exit.class, null);
        assertGridShowsHotlinks((RecyclerView) exit.findViewById(R.id.rv));
        exit.findViewById(R.id.llSkip).performClick();
        assertOpens(Activity_Main.class, true);

        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.llHome).performClick();
        assertOpens(Activity_Main.class, true);
        dialog.findViewById(R.id.llNo).performClick();
        assertFalse(dialog.isShowing());
        exit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.llYes).performClick();
        assertOpens(Activity_ThankYou.class, null);
    }

    @Test
    public void thankYou_buttonsAndGift() throws Exception {
        Activity_ThankYou thanks = start(Activity_ThankYou.class, null);
        thanks.findViewById(R.id.rlRate).performClick();
        assertEquals("market://details?id=com.lanvilin.lovephotos", next().getDataString());
        thanks.findViewById(R.id.rlShare).performClick();
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lanvilin.lovephotos"));
        thanks.findViewById(R.id.rlMore).performClick();
        assertOpens(Activity_More.class, null);
        thanks.findViewById(R.id.ivGift).performClick();
        assertOpens(Activity_More.class, null);
        thanks.findViewById(R.id.llNo).performClick();
        assertOpens(Activity_Main.class, true);
        thanks.findViewById(R.id.llYes).performClick();
        assertTrue(thanks.isFinishing());

        thanks = start(Activity_ThankYou.class, null);
        thanks.onBackPressed();
        assertTrue(thanks.isFinishing());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        thanks = start(Activity_ThankYou.class, null);
        assertEquals(View.INVISIBLE, thanks.findViewById(R.id.ivGift).getVisibility());
    }

    @Test
    public void main_bottomGridGiftAndBack() throws Exception {
        Activity_Main main = start(Activity_Main.class, mainIntent());
        assertGridShowsHotlinks((RecyclerView) main.findViewById(R.id.recyclerView_Trending));
        main.findViewById(R.id.img_gift).performClick();
        assertOpens(Activity_More.class, null);
        main.onBackPressed();
        assertOpens(Activity_Exit.class, null);

        AppliNam.getInstance().crossPlatformDatumList.clear();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.llYes).performClick();
        assertOpens(Activity_ThankYou.class, null);
    }
}
