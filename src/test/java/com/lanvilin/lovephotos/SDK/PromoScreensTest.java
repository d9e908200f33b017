/*
 * Exercises the skip, more, exit and thank-you screens and Activity_Main's trending grid without a
 * network fetch. setUp parses the settings JSON file with Gson, copies its hotlinks into both
 * AppliNam lists and sets ads off in AppPrefrence. Each test builds a screen through start and
 * clicks its controls. It then reads the starts recorded on the application's shadow through
 * assertOpens. The offline cases clear the active network before the screen is built.
 */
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

/** The promo screens with the config stand-in's two hotlinks in AppliNam's lists, ads off. */
@RunWith(RobolectricTestRunner.class)
public class PromoScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reads the settings file relative to the working directory; the grid checks below expect
        // its hotlinks to make two items.
        SdkMainModel model = new Gson().fromJson(new FileReader("stubs/config-server/settings.json"), SdkMainModel.class);
        // Adds to the shared AppliNam singleton without clearing; main_bottomGridGiftAndBack
        // clears the first list itself.
        AppliNam.getInstance().crossPlatformDatumList.addAll(model.getAllHotlink());
        AppliNam.getInstance().crossPlatformDatumListExtra.addAll(model.getAllHotlink());
        new AppPrefrence(app).setAds_On_Off("off");
    }

    private <T extends Activity> T start(Class<T> screen) {
        // Every screen starts with my_boolean_key false, so a true value in a started intent was
        // set by the screen itself.
        Intent intent = new Intent(app, screen).putExtra("my_boolean_key", false);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void goOffline() {
        // A null active network makes the screens' connectivity checks see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private Intent assertOpens(Class<?> screen) {
        // Pops the next recorded start from the application's shadow, so successive calls walk the
        // starts in order.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Each hotlink shows its name and a logo; a tap opens the store page of its package. */
    private void assertGridShowsHotlinks(Activity activity, int gridId) throws InterruptedException {
        RecyclerView grid = activity.findViewById(gridId);
        assertEquals(2, grid.getAdapter().getItemCount());
        View first = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("Photo Collage", ((TextView) first.findViewById(R.id.txtAppName)).getText().toString());
        // Twenty rounds of 20 ms real sleep plus a looper idle that does not move the clock, which
        // gives the logo load time to land.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(((ImageView) first.findViewById(R.id.appicon)).getDrawable());
        // The second hotlink's item opens a market: uri for its package.
        grid.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("market://details?id=com.example.videomaker", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void skip_showsHotlinksAndSkipOrBackOpenMain() throws Exception {
        Activity_Skip skip = start(Activity_Skip.class);
        assertGridShowsHotlinks(skip, R.id.rv);
        skip.findViewById(R.id.llSkip).performClick();
        // Skip sends my_boolean_key true, while Back below sends false.
        assertTrue(assertOpens(Activity_Main.class).getBooleanExtra("my_boolean_key", false));
        assertTrue(skip.isFinishing());

        skip = start(Activity_Skip.class);
        skip.onBackPressed();
        assertFalse(assertOpens(Activity_Main.class).getBooleanExtra("my_boolean_key", true));
        assertTrue(skip.isFinishing());
    }

    @Test
    public void more_showsHotlinksOnlineAndNoNetworkTextOffline() throws Exception {
        Activity_More more = start(Activity_More.class);
        // Online, the mNet text is gone and the grid is shown; offline it is the other way round.
        assertEquals(View.GONE, more.findViewById(R.id.mNet).getVisibility());
        assertGridShowsHotlinks(more, R.id.recycler_view);

        goOffline();
        more = start(Activity_More.class);
        assertEquals(View.VISIBLE, more.findViewById(R.id.mNet).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void exit_gridSkipAndExitDialog() throws Exception {
        Activity_Exit exit = start(Activity_Exit.class);
        assertGridShowsHotlinks(exit, R.id.rv);
        exit.findViewById(R.id.llSkip).performClick();
        assertTrue(assertOpens(Activity_Main.class).getBooleanExtra("my_boolean_key", false));

        // Back shows a dialog: Home opens main and No dismisses it. After a second Back, Yes opens
        // the thank-you screen.
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.llHome).performClick();
        assertTrue(assertOpens(Activity_Main.class).getBooleanExtra("my_boolean_key", false));
        dialog.findViewById(R.id.llNo).performClick();
        assertFalse(dialog.isShowing());
        exit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.llYes).performClick();
        assertOpens(Activity_ThankYou.class);
    }

    @Test
    public void thankYou_buttonsGiftAndBack() throws Exception {
        Activity_ThankYou thanks = start(Activity_ThankYou.class);
        thanks.findViewById(R.id.rlRate).performClick();
        // Rate opens the store page of the app's own package. Share starts a chooser whose
        // EXTRA_INTENT carries the text with the package id.
        assertEquals("market://details?id=com.lanvilin.lovephotos", shadowOf(app).getNextStartedActivity().getDataString());
        thanks.findViewById(R.id.rlShare).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lanvilin.lovephotos"));
        thanks.findViewById(R.id.rlMore).performClick();
        assertOpens(Activity_More.class);
        thanks.findViewById(R.id.ivGift).performClick();
        assertOpens(Activity_More.class);
        thanks.findViewById(R.id.llNo).performClick();
        assertTrue(assertOpens(Activity_Main.class).getBooleanExtra("my_boolean_key", false));
        thanks.findViewById(R.id.llYes).performClick();
        assertTrue(thanks.isFinishing());

        goOffline();
        thanks = start(Activity_ThankYou.class);
        // Offline, the gift icon is INVISIBLE rather than GONE, and Back still finishes the
        // screen.
        assertEquals(View.INVISIBLE, thanks.findViewById(R.id.ivGift).getVisibility());
        thanks.onBackPressed();
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void main_bottomGridGiftAndBack() throws Exception {
        Activity_Main main = start(Activity_Main.class);
        assertGridShowsHotlinks(main, R.id.recyclerView_Trending);
        main.findViewById(R.id.img_gift).performClick();
        assertOpens(Activity_More.class);
        // With hotlinks present, Back opens Activity_Exit. Once crossPlatformDatumList is cleared,
        // Back shows a dialog instead, and its Yes opens the thank-you screen.
        main.onBackPressed();
        assertOpens(Activity_Exit.class);

        AppliNam.getInstance().crossPlatformDatumList.clear();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.llYes).performClick();
        assertOpens(Activity_ThankYou.class);
    }
}
