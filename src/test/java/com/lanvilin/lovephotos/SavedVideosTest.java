/*
 * Exercises the saved-videos list and the share screen under Robolectric, using real files in
 * Constant.MyCreation. setUp grants storage permissions, empties that folder and hooks every
 * MediaPlayer that gets created, so tests can count and inspect the players. video writes a file
 * with a chosen modification time, openList starts the list activity and drains the main looper,
 * and names and click read or drive the rendered rows. The tests check newest-first ordering,
 * deletion, the empty state, the handoff to ShareActivity, the looping player rebuilt across pause
 * and resume, and the share intents or toasts.
 */
package com.lanvilin.lovephotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.GS_Data.IntentData;
import com.lanvilin.lovephotos.other.Constant;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The saved-videos list (SaveVideoActivity, UsrVidAdpter) and the share screen (ShareActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // names are measured as drawn
public class SavedVideosTest {

    /**
     * The Robolectric application, used to grant permissions, install a fake package and read
     * which activities were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every MediaPlayer made during a test, in creation order, filled by the create listener;
     * JUnit builds a new test instance per test, so each count starts at zero.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Granted up front so any screen that checks storage permissions finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder must exist before cleanDirectory can empty it, and emptying it keeps files
        // from an earlier test out of the list.
        FileUtils.forceMkdir(Constant.MyCreation);
        FileUtils.cleanDirectory(Constant.MyCreation);
        // Robolectric's MediaPlayer plays any source it is told about; record every player made.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every data source reports a duration of 1000 ms and no preparation delay, so
                // whatever path the share screen sets can be prepared and started at once.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                // Recording here lets a test tell a rebuilt player from a restarted one by the
                // list size.
                players.add(player);
            }
        });
    }

    /**
     * Writes a small file whose content is its own name and stamps its modification time in ms;
     * the assertTrue fails early if the timestamp is refused, because the ordering checks depend
     * on it.
     */
    private File video(String name, long modified) throws IOException {
        File file = new File(Constant.MyCreation, name);
        FileUtils.writeStringToFile(file, name, StandardCharsets.UTF_8);
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private SaveVideoActivity openList() {
        // setup runs create, start and resume; the idle afterwards runs whatever was posted to the
        // main looper during startup, before the test inspects any view.
        SaveVideoActivity activity = Robolectric.buildActivity(SaveVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the name of each attached row in layout order, so the result reflects what is on
     * screen rather than the adapter's data.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            AppCompatTextView name = rv.getChildAt(i).findViewById(R.id.TVC_videoNm);
            Layout layout = name.getLayout(); // the whole name shows
            // Fails if the name needs more lines than maxLines or its last line is ellipsized, so
            // each full file name must be visible; this needs the native graphics mode for a real
            // layout.
            assertTrue(layout.getLineCount() <= name.getMaxLines() && layout.getEllipsisCount(layout.getLineCount() - 1) == 0);
            names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Draining the looper after the click lets posted work such as toasts, list updates and
     * started intents finish before the assertions run.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNewestFirstAndDeleteRemovesFileAndRow() throws IOException {
        // Times of 1,000,000, 3,000,000 and 2,000,000 ms give the expected newest-first order 002,
        // 003, 001.
        video("Video_1797538221001.mp4", 1_000_000L);
        File two = video("Video_1797538221002.mp4", 3_000_000L);
        video("Video_1797538221003.mp4", 2_000_000L);
        SaveVideoActivity activity = openList();
        RecyclerView rv = activity.RV_Mycreation;
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, activity.TV_NoVideo.getVisibility());
        assertEquals(Arrays.asList("Video_1797538221002.mp4", "Video_1797538221003.mp4", "Video_1797538221001.mp4"), names(rv));

        // Row 0 is the newest file, 002, so its delete icon must remove file two.
        click(rv.getChildAt(0), R.id.ImgC_videoDelete);
        assertFalse(two.exists());
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
        // Three files minus one leaves 2 rows, which is still non-empty, so the empty text stays
        // hidden.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.TV_NoVideo.getVisibility());
    }

    @Test
    public void emptyFolderOrLastDeletedShowsEmptyText() throws IOException {
        // The folder is empty after setUp, so the empty-state text shows instead of the list.
        SaveVideoActivity empty = openList();
        assertEquals(View.VISIBLE, empty.TV_NoVideo.getVisibility());
        assertEquals(View.GONE, empty.RV_Mycreation.getVisibility());

        video("only.mp4", 1_000_000L);
        // Deleting the only row must switch this same activity to the empty state without
        // reopening it.
        SaveVideoActivity one = openList();
        assertEquals(View.GONE, one.TV_NoVideo.getVisibility());
        click(one.RV_Mycreation.getChildAt(0), R.id.ImgC_videoDelete);
        assertEquals(View.VISIBLE, one.TV_NoVideo.getVisibility());
        assertEquals(View.GONE, one.RV_Mycreation.getVisibility());

        // With a plain file in place of the folder, listing yields nothing, and a new list screen
        // must still show the empty text.
        FileUtils.deleteDirectory(Constant.MyCreation);
        assertTrue(Constant.MyCreation.createNewFile()); // there, but it can't be listed
        assertEquals(View.VISIBLE, openList().TV_NoVideo.getVisibility());
    }

    @Test
    public void tapOpensShareScreenThatLoopsTheFileAndRebuildsThePlayerOnResume() throws IOException {
        File clip = video("clip.mp4", 1_000_000L);
        SaveVideoActivity list = openList();
        click(list.RV_Mycreation.getChildAt(0), R.id.ImgC_Video);
        // The tap must start ShareActivity with an IntentData extra that holds the file's absolute
        // path and has dataBoln false.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        IntentData data = (IntentData) intent.getSerializableExtra("mIntentData");
        assertEquals(clip.getAbsolutePath(), data.getDataStr());
        assertFalse(data.isDataBoln());

        // The intent captured from the list is replayed unchanged, so the exact handoff is what
        // gets tested.
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, players.size());
        assertLoops(players.get(0), clip);

        // Pausing must release the player (END state); resuming must build a second player on the
        // same file, hence the count of 2.
        share.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        share.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, players.size());
        assertLoops(players.get(1), clip);
    }

    /**
     * A player counts as looping the file when its data source is the file's path, looping is on
     * and it is in the STARTED state.
     */
    private static void assertLoops(MediaPlayer player, File file) {
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(player).getDataSource());
        assertTrue(player.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void shareSendsTheFileToAnInstalledAppElseToasts() throws IOException {
        File clip = video("clip.mp4", 1_000_000L);
        IntentData data = new IntentData();
        data.setDataStr(clip.getAbsolutePath());
        // Built directly from a hand-made IntentData, bypassing the list screen.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("mIntentData", data)).setup().get();
        View root = activity.getWindow().getDecorView();

        // With no package named com.whatsapp installed, the WhatsApp button shows a toast and
        // starts nothing.
        click(root, R.id.ImgShr_WS);
        assertEquals("WhatsApp is not Installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // After this registration the same button sends ACTION_SEND bound to com.whatsapp, with
        // the clip's file Uri as the stream.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        click(root, R.id.ImgShr_WS);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(clip), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // The more button sends the same stream with no package set, so it is not bound to one
        // app, plus text ending in the store details link for this app's package.
        click(root, R.id.ImgShr_more);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertNull(sent.getPackage());
        assertEquals(Uri.fromFile(clip), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        // Once the file is gone, the WhatsApp share shows a failure toast and starts nothing, even
        // though the package is installed.
        assertTrue(clip.delete());
        click(root, R.id.ImgShr_WS);
        assertEquals("Something went wrong...!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
