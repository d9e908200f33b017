/*
 * Robolectric tests of TransitionActivity, the screen that plays the saved photos with overlay
 * effects, transitions, filters, frames, text and music, and records them to a file. The @Before
 * step waits for HomeActivity to unpack the effect assets, puts the 9:16 output size into
 * AppliNam's static fields and saves eleven solid-colour photos. Each test then builds the screen
 * and drives it by clicks, draining the main looper after each one with idle(). save() taps Save
 * and polls until ShareActivity starts. The save test then parses the recorded file's header and
 * frames and checks them against the known photo colours and the captured overlay.
 */
package com.lanvilin.lovephotos;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.GS_Data.IntentData;
import com.lanvilin.lovephotos.StickerView.TextSticker;
import com.lanvilin.lovephotos.other.AppliNam;
import com.lanvilin.lovephotos.other.Constant;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionActivityTest {
    /**
     * Eleven photos set the save test's counts: 11 * 4 + 10 * 2 = 64 frames in the header, the
     * same 64 that its frame loop reads as 11 * 6 - 2.
     */
    private static final int PHOTOS = 11; // testimage10 must follow testimage9

    @Before
    public void extractEffectsAndSavePhotos() throws Exception {
        // Both storage permissions are granted on the application before any screen is built, so
        // every activity in the test sees them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(HomeActivity.class).setup();
        for (String theme : Constant.themeListhum) { // HomeActivity extracts on a worker thread
            String dir = theme + "/" + theme + "2";
            // The expected count is the number of asset entries under theme/theme2, and the same
            // relative folder must appear under Overly_Effect_Folder.
            int want = RuntimeEnvironment.getApplication().getAssets().list(dir).length;
            File out = new File(Constant.Overly_Effect_Folder, dir);
            // Polls at most 200 times 50 ms, about 10 s. list() is null while the folder does not
            // exist yet, and that counts as not done.
            for (int i = 0; i < 200 && (out.list() == null || out.list().length < want); i++) Thread.sleep(50);
            // Fails here if the extraction did not finish within the wait.
            assertEquals(want, out.list().length);
        }
        // The 9:16 format, as HomeActivity's format dialog sets it; then the photo editor's Done.
        AppliNam.INSTA_WHTS = false;
        AppliNam.EffectNo = 2;
        AppliNam.NeWidth = 720;
        AppliNam.NeHeight = 1280;
        for (int i = 0; i < PHOTOS; i++) {
            // Each photo is one flat colour, so a recorded frame can later be matched to its photo
            // by its most common pixel. savebitmap stores it under index i.
            Bitmap b = Bitmap.createBitmap(AppliNam.NeWidth, AppliNam.NeHeight, Bitmap.Config.ARGB_8888);
            b.eraseColor(photoColor(i));
            EditImageActivity.savebitmap(b, i);
        }
    }

    /**
     * Red and green rise by 20 per photo and blue stays 0: photo 0 is (20, 20, 0) and photo 10 is
     * (220, 220, 0), so all eleven stay within 0..255 and all differ.
     */
    private static int photoColor(int i) {
        return Color.rgb(20 + 20 * i, 20 + 20 * i, 0);
    }

    /**
     * Runs the main-looper tasks that are due now without moving the clock; the tests call idleFor
     * where time must pass.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps through the RecyclerView's own touch dispatch rather than performClick, for lists whose
     * items react to touches on the list. The first idle() lets layout run, since
     * findViewHolderForAdapterPosition gives null for an item that is not laid out.
     */
    private static void tapItem(RecyclerView rv, int position) {
        idle();
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        // The centre is in the RecyclerView's coordinates, which is what getLeft and getTop of its
        // child give.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 50 ms after the press at the same point, so the pair reads as a tap,
        // not a drag or a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Assumes the overlay ImageView holds a BitmapDrawable; the animation checks compare these
     * bitmaps over time.
     */
    private static Bitmap overlay(TransitionActivity a) {
        return ((BitmapDrawable) a.ImgM_ovrlayTran.getDrawable()).getBitmap();
    }

    @Test
    public void tappedEffectLoopsItsFramesOverThePreview() {
        TransitionActivity a = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        click(a, R.id.LL_Effect);
        // imgeffctname is static, so the value from before the tap is kept to prove that the tap
        // on item 1 changed it.
        String before = TransitionActivity.imgeffctname;
        a.Overly_RV.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.Img_overlyCust).performClick();
        assertNotEquals(before, TransitionActivity.imgeffctname);
        // The chosen effect's folder must be name/name2, the same layout the @Before step checked.
        assertTrue(TransitionActivity.effectpath.endsWith("/" + TransitionActivity.imgeffctname + "/" + TransitionActivity.imgeffctname + "2"));
        // Two 100 ms steps of the looper clock must show different overlay bitmaps, which proves
        // that the frames advance on their own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap first = overlay(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(first.sameAs(overlay(a)));
        assertTrue(a.EffectArryLst.get(0).startsWith(TransitionActivity.effectpath));
        for (int i = 0; i <= a.EffectArryLst.size(); i++) { // each Pause/Play steps one frame, past the last
            click(a, R.id.Rel_Pause);
            click(a, R.id.Rel_Pause);
        }
        // After stepping one past the last frame, the frames must still change over time, so going
        // past the end does not stop the loop.
        first = overlay(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(first.sameAs(overlay(a)));
    }

    @Test
    public void saveRecordsThePhotosInOrderWithTheChoicesAndOpensShare() throws Exception {
        TransitionActivity a = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        click(a, R.id.LL_Transition);
        a.transition_RV.findViewHolderForAdapterPosition(1).itemView.performClick(); // Slide Left
        click(a, R.id.LL_filter);
        a.effctvide_RV.findViewHolderForAdapterPosition(2).itemView.performClick(); // Gray
        click(a, R.id.LL_frame);
        tapItem(a.framevide_RV, 1);
        assertNotNull(a.ImgM_frame.getDrawable());
        click(a, R.id.LL_text);
        click(a, R.id.Vidtx_addtxt);
        assertTrue(TransitionActivity.video_textsticker_update instanceof TextSticker);

        // 5000 bytes of value 7 make up the picked file. The header check compares only its Uri,
        // length and CRC32, so the bytes need not decode as audio.
        byte[] song = new byte[5000];
        Arrays.fill(song, (byte) 7);
        File picked = new File(Constant.App_AudioFolder, "picked.mp3");
        try (FileOutputStream os = new FileOutputStream(picked)) {
            os.write(song);
        }
        click(a, R.id.LL_Addmusic);
        // The music button must start a GET_CONTENT picker. Its result is then fed back with the
        // file's Uri, as if that file had been chosen.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        File first = save(a);
        // Read with DataInputStream, so the header must hold big-endian ints and longs and
        // modified-UTF-8 strings, each with a two-byte length.
        DataInputStream in = new DataInputStream(new FileInputStream(first));
        byte[] magic = new byte[8];
        in.readFully(magic);
        assertEquals("PMFRAMES", new String(magic));
        int w = in.readInt(), h = in.readInt();
        in.readInt(); // fps
        // Four frames per photo plus two per transition between neighbours: 11 * 4 + 10 * 2 = 64.
        assertEquals(PHOTOS * 4 + (PHOTOS - 1) * 2, in.readInt());
        // The transition and the filter are stored by name, and the music by its Uri string, its
        // byte length and the CRC32 of its bytes.
        assertEquals("SLIDE_LEFT", in.readUTF());
        assertEquals("GrayMovieFilter", in.readUTF());
        assertEquals(Uri.fromFile(picked).toString(), in.readUTF());
        CRC32 crc = new CRC32();
        crc.update(song);
        assertEquals(song.length, in.readLong());
        assertEquals(crc.getValue(), in.readLong());
        // The captured overlay layer, as the recorder scales it over every frame.
        int[] ov = pixels(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(TransitionActivity.imgPath), w, h, true));
        // Each frame is an int length followed by that many PNG bytes. All 64 are read so the
        // stream stays in step, but only f = 0, 6, ..., 60 are checked, one for each of photos 0
        // to 10.
        for (int f = 0; f < PHOTOS * 6 - 2; f++) {
            byte[] png = new byte[in.readInt()];
            in.readFully(png);
            if (f % 6 != 0) continue;
            int[] frame = pixels(BitmapFactory.decodeByteArray(png, 0, png.length));
            // The expected grey weights red and green by 299 and 587 per thousand, with blue at 0.
            // Photo 0 gives (20 * 299 + 20 * 587) / 1000 = 17.72, which truncates to 17.
            int c = photoColor(f / 6), grey = (Color.red(c) * 299 + Color.green(c) * 587) / 1000;
            // The most common pixel is used because the overlay covers part of the frame; it must
            // be within 4 per channel of that grey.
            assertTrue("photo " + f / 6 + " in grey", near(mode(frame), Color.rgb(grey, grey, grey), 4));
            int covered = 0, matched = 0;
            // Only fully opaque overlay pixels are compared, and more than 90 % of them must match
            // within 8 per channel.
            for (int i = 0; i < ov.length; i++) {
                if (Color.alpha(ov[i]) == 255) {
                    covered++;
                    if (near(frame[i], ov[i], 8)) matched++;
                }
            }
            // covered > 0 keeps an overlay with no opaque pixels from passing with nothing
            // compared.
            assertTrue(covered > 0 && matched > covered * 9 / 10);
        }
        in.close();

        click(a, R.id.LL_Transition);
        a.transition_RV.findViewHolderForAdapterPosition(2).itemView.performClick(); // Slide Up
        File second = save(a);
        // A second save with another transition must give a new file with different bytes.
        // readUTF's encoding writes ASCII as plain bytes, so SLIDE_UP shows up when the bytes are
        // read as ISO-8859-1.
        assertNotEquals(first, second);
        byte[] one = java.nio.file.Files.readAllBytes(first.toPath());
        byte[] two = java.nio.file.Files.readAllBytes(second.toPath());
        assertFalse(Arrays.equals(one, two));
        assertTrue(new String(two, "ISO-8859-1").contains("SLIDE_UP"));

        // Deleting the capture folder and putting a plain file in its place makes writing into it
        // fail.
        FileUtils.deleteDirectory(Constant.SSImgFolder);
        assertTrue(Constant.SSImgFolder.createNewFile()); // the capture can't be written
        save(a);
        assertNull(TransitionActivity.imgPath); // so the video is recorded without it
    }

    @Test
    public void unlistableFoldersOpenTheEditorWithoutEffectsOrPhotos() throws Exception {
        // File.list() gives null for a plain file, so both the photo folder and the effect folder
        // become unlistable. setup() must still succeed, and the effect list is left without an
        // adapter.
        for (File folder : new File[]{Constant.USerSelImage, Constant.Overly_Effect_Folder}) {
            FileUtils.deleteDirectory(folder);
            assertTrue(folder.createNewFile()); // there, but it can't be listed
        }
        TransitionActivity a = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        assertNull(a.Overly_RV.getAdapter());
    }

    /** Taps Save and waits for the recording: the next screen is ShareActivity on a new file in MyCreation. */
    private static File save(TransitionActivity a) throws Exception {
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // Counting MyCreation's entries before the tap lets the end check prove there is exactly
        // one new file; a missing folder counts as 0.
        int before = Constant.MyCreation.exists() ? Constant.MyCreation.list().length : 0;
        click(a, R.id.Movie_Save);
        Intent next = null;
        // Polls at most 400 times 25 ms, about 10 s, and runs the due main-looper tasks each round
        // so that work posted to the main thread can happen.
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(25);
            idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The extra must be an IntentData with isDataBoln() true, and getDataStr() is taken as the
        // saved file's path.
        IntentData data = (IntentData) next.getSerializableExtra("mIntentData");
        assertTrue(data.isDataBoln());
        File file = new File(data.getDataStr());
        // The file must sit directly in MyCreation, and that folder must have gained exactly one
        // entry.
        assertEquals(Constant.MyCreation, file.getParentFile());
        assertEquals(before + 1, Constant.MyCreation.list().length);
        return file;
    }

    private static int[] pixels(Bitmap b) {
        // Pixels come out row by row with a stride of the width, so index y * width + x lines up
        // between the overlay and a frame of the same size.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    private static int mode(int[] px) {
        Map<Integer, Integer> counts = new HashMap<>();
        int best = 0, bestCount = 0;
        for (int p : px) {
            // merge returns the pixel's new count. A colour replaces best only when it passes the
            // current count, so on a tie the colour that reached that count first wins.
            int n = counts.merge(p, 1, Integer::sum);
            if (n > bestCount) {
                bestCount = n;
                best = p;
            }
        }
        return best;
    }

    /**
     * Compares red, green and blue, each within the tolerance, and ignores alpha.
     */
    private static boolean near(int c1, int c2, int tolerance) {
        return Math.abs(Color.red(c1) - Color.red(c2)) <= tolerance && Math.abs(Color.green(c1) - Color.green(c2)) <= tolerance
                && Math.abs(Color.blue(c1) - Color.blue(c2)) <= tolerance;
    }
}
