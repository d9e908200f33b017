/*
 * Drives the path from Activity_Main through HomeActivity's Go button into PhotoPickerActivity,
 * then the format dialog and EditImageActivity. It uses real image files written to Robolectric's
 * external storage. The first test checks which files the picker lists, that its result keeps tick
 * order, and that each format gets every photo scaled to fit and centred. It also checks that the
 * theme overlay files appear. The second test checks the picker's empty and 15-photo limits. The
 * static helpers photo, onStorage, idle and near are also imported by EditImageFlowTest.
 */
package com.lanvilin.lovephotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.ImagePicker.PhotoPickerActivity;
import com.lanvilin.lovephotos.other.AppliNam;
import com.lanvilin.lovephotos.other.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Issue 4: Start, Home, Go, the picker, the format dialog and the processing into the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePickerFlowTest {

    /**
     * Screens from the latest openPicker call; pickIntent is the request Home sent, needed to
     * return the picker's result to Home.
     */
    private HomeActivity home;
    private Intent pickIntent;
    private PhotoPickerActivity picker;

    @Before
    public void grantStorage() {
        // Granted before each test, because the picker scans external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A photo file, ageSeconds old: one colour in a black border 1/50 of its size. */
    static String photo(File file, int w, int h, int color, int ageSeconds) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        Paint paint = new Paint();
        paint.setColor(color);
        // Insets by w/50 and h/50: a 1600x1200 photo keeps a black border of 32 px at the left and
        // right and 24 px at the top and bottom.
        new Canvas(bitmap).drawRect(w / 50, h / 50, w - w / 50, h - h / 50, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG for .png names and JPEG at quality 95 otherwise; JPEG loss is one reason colour
            // checks go through near.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Backdates the modification time: a larger age makes an older file.
        file.setLastModified(System.currentTimeMillis() - ageSeconds * 1000L);
        return file.getAbsolutePath();
    }

    static File onStorage(String path) {
        // A path under Robolectric's external storage directory.
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    static void idle() throws InterruptedException {
        // Sleeps 20 ms of real time so background threads can post their work.
        Thread.sleep(20);
        // Advances the main looper 100 ms of simulated time to run what was posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static boolean near(int a, int b) {
        // Sums the absolute channel differences and ignores alpha; for example 200,40,40 and
        // 210,45,40 differ by 15 and count as near.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 24;
    }

    /** Start, Home, Go: the picker that Home started, its scan done. */
    private RecyclerView openPicker() throws InterruptedException {
        // Main is built with my_boolean_key false; each click below only records an intent, and
        // the next screen is built from it by hand.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, new Intent().putExtra("my_boolean_key", false)).setup().get();
        main.findViewById(R.id.rlStart).performClick();
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.img_go).performClick();
        pickIntent = shadowOf(home).getNextStartedActivity();
        picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickIntent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        // Polls up to 100 rounds until the background scan fills the grid.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 0; i++) {
            idle();
        }
        return grid;
    }

    private static void tick(RecyclerView grid, int position) throws InterruptedException {
        // Scrolls first because findViewHolderForAdapterPosition only finds holders that are laid
        // out.
        grid.scrollToPosition(position);
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedPhotosReachTheEditorAtTheFormatSizeInTickOrder() throws Exception {
        // width, height, colour, age in seconds; newest first in the grid: small, port, land
        int[][] photos = {{1600, 1200, Color.RED, 30}, {300, 200, Color.BLUE, 10}, {900, 1500, Color.GREEN, 20}};
        // Each name is replaced by its absolute path, the form the picker returns.
        String[] names = {"Pictures/land.jpg", "Download/small.png", "DCIM/Camera/port.jpg"};
        for (int i = 0; i < 3; i++) {
            names[i] = photo(onStorage(names[i]), photos[i][0], photos[i][1], photos[i][2], photos[i][3]);
        }
        // left out: a gif (showGif off), hidden folders and the app's own folders
        for (File other : new File[]{onStorage("a.gif"), onStorage(".thumbnails/t.jpg"), new File(Constant.MainFileFolder, "Audio/t.png"), new File(Constant.MyCreation, "t.png")}) {
            // Each decoy is a 10x10 black photo; a grid count of 3 shows that none of them is
            // listed.
            photo(other, 10, 10, Color.BLACK, 0);
        }

        int[][] formats = {{800, 800}, {720, 1280}};
        for (int[] size : formats) {
            RecyclerView grid = openPicker();
            assertEquals(3, grid.getAdapter().getItemCount());
            // Position 0 is small, 1 is port and 2 is land, so ticking 2, 0, 1 picks land, small,
            // port: the order of names.
            tick(grid, 2);
            tick(grid, 0);
            tick(grid, 1);
            picker.findViewById(R.id.picker_done).performClick();
            Intent result = shadowOf(picker).getResultIntent();
            assertEquals(Arrays.asList(names), result.getStringArrayListExtra("SELECTED_PHOTOS"));

            // Delivers the picker's result to Home, which shows the format dialog read just below.
            shadowOf(home).receiveResult(pickIntent, shadowOf(picker).getResultCode(), result);
            Dialog format = ShadowDialog.getLatestDialog();
            // The 800x800 pass taps nothing extra; the 720x1280 pass taps Img_DWtsapp before Next.
            if (size[0] == 720) {
                format.findViewById(R.id.Img_DWtsapp).performClick();
            }
            format.findViewById(R.id.LL_FormateNxt).performClick();
            Intent next = null;
            // Processing runs in the background, so up to 300 rounds, or 30 simulated seconds, are
            // allowed.
            for (int i = 0; i < 300 && next == null; i++) {
                idle();
                next = shadowOf(home).getNextStartedActivity();
            }
            assertEquals(EditImageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(3, AppliNam.mReadyImgBitmaps.size());
            for (int i = 0; i < 3; i++) {
                Bitmap bitmap = AppliNam.mReadyImgBitmaps.get(i);
                assertEquals(size[0], bitmap.getWidth());
                assertEquals(size[1], bitmap.getHeight());
                // the whole photo, scaled to fit and centred: its border just inside the fitted rectangle
                float scale = Math.min(size[0] / (float) photos[i][0], size[1] / (float) photos[i][1]);
                // Rounds, then divides as integers; for small 300x200 in 720x1280 the scale is
                // 2.4, the size 720x480, left 0 and top 400.
                int left = Math.round(size[0] - photos[i][0] * scale) / 2, top = Math.round(size[1] - photos[i][1] * scale) / 2;
                assertTrue("photo " + i, near(photos[i][2], bitmap.getPixel(size[0] / 2, size[1] / 2)));
                assertTrue("photo " + i + " left", near(Color.BLACK, bitmap.getPixel(left + 3, size[1] / 2)));
                assertTrue("photo " + i + " top", near(Color.BLACK, bitmap.getPixel(size[0] / 2, top + 3)));
            }
            // No saved edit folder exists yet at this point.
            assertFalse(Constant.USerSelImage.exists());
            // Builds the editor from the intent Home started, so each format also creates that
            // screen.
            Robolectric.buildActivity(EditImageActivity.class, next).setup();
        }

        // For every theme in themeListhum, waits up to 100 rounds each for its thumbnail and the
        // first frame of both numbered sets under Overly_Effect_Folder.
        for (String theme : Constant.themeListhum) {
            for (String name : new String[]{"/thumb.png", "/" + theme + "1/" + theme + "_000.png", "/" + theme + "2/" + theme + "_000.png"}) {
                File file = new File(Constant.Overly_Effect_Folder, theme + name);
                for (int i = 0; i < 100 && !file.exists(); i++) {
                    idle();
                }
                assertTrue(file.getPath(), file.exists());
            }
        }
    }

    @Test
    public void pickingNothingOrMoreThanFifteenIsRefused() throws Exception {
        // Sixteen 8x8 photos p0 to p15; p0 has age 0, so it is the newest and comes first in the
        // grid, with p15 last.
        for (int i = 0; i < 16; i++) {
            photo(onStorage("Pictures/p" + i + ".png"), 8, 8, Color.GRAY, i);
        }
        RecyclerView grid = openPicker();
        // Done is disabled while nothing is ticked.
        assertFalse(picker.findViewById(R.id.picker_done).isEnabled());
        for (int i = 0; i < 16; i++) {
            tick(grid, i);
        }
        // The 16th tick is refused with a toast, leaving p0 to p14 ticked.
        assertEquals("You can select up to 15 photos", ShadowToast.getTextOfLatestToast());
        // Unticking p3 frees a slot, so p15 can be ticked and ends up last of the 15.
        tick(grid, 3);
        tick(grid, 15);
        picker.findViewById(R.id.picker_done).performClick();
        List<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS");
        assertEquals(15, picked.size());
        assertEquals(onStorage("Pictures/p15.png").getPath(), picked.get(14));
    }
}
