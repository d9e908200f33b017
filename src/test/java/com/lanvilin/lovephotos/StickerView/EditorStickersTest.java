/*
 * Drives the photo editor and the movie editor through the same sticker and text workflow, then
 * checks the image each one captures. The @Before fills AppliNam's ready-image list with one grey
 * 800x800 photo. work takes each editor's view ids in a fixed order: it places one list sticker,
 * deletes another, edits and styles a text sticker, then flips the first sticker and deletes a
 * second text. assertClean then samples the saved image for the kept sticker, the missing icons
 * and border, blue and green text pixels, and any pixel of the deleted sticker. All touches share
 * one clock field, so the spacing of taps decides whether two of them count as a double tap.
 */
package com.lanvilin.lovephotos.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.EditImageActivity;
import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.TransitionActivity;
import com.lanvilin.lovephotos.other.AppliNam;
import com.lanvilin.lovephotos.other.MethodClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Both editors as a user works them: list sticker 0 dragged and flipped, list sticker 1 deleted
 * by its icon, a text sticker edited in the double-tap dialog and styled; the captured bitmap
 * shows them where they were left, without border or icons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStickersTest {
    /**
     * Event time in ms for synthetic touches; each touch adds 40, and tapItem adds 1000 so a list
     * tap never pairs with an earlier one.
     */
    private long time = 1000;
    /**
     * The sticker view's laid-out width, recorded in work so assertClean can scale view
     * coordinates to pixels of the saved image.
     */
    private float width;

    @Before
    public void photo() throws Exception {
        // Static AppliNam state that the editors read when they start, so it is set before each
        // test builds an activity.
        AppliNam.INSTA_WHTS = true;
        AppliNam.NeWidth = AppliNam.NeHeight = 800;
        Bitmap photo = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        // A uniform grey background lets any sticker or coloured text pixel stand out.
        photo.eraseColor(Color.GRAY);
        AppliNam.mReadyImgBitmaps.clear();
        AppliNam.mReadyImgBitmaps.add(photo);
        EditImageActivity.savebitmap(photo, 0);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one single-pointer event at (x, y); the 40 ms step keeps a down/up pair, and
     * consecutive taps, within double-tap timing unless something else advances the clock.
     */
    private void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, time += 40, action, x, y, 0));
    }

    private void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the item's centre in the list's own coordinates; findViewHolderForAdapterPosition
     * returns null if that position is not laid out.
     */
    private void tapItem(Activity a, int rv, int position) {
        time += 1000; // no double tap on the list
        View item = ((RecyclerView) a.findViewById(rv)).findViewHolderForAdapterPosition(position).itemView;
        tap(a.findViewById(rv), item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    /**
     * ids: sticker tab, sticker list, text tab, add text, font tab, font list, colour tab, colour
     * list, shadow tab, shadow list, shadow slider, opacity tab, opacity slider.
     */
    private Sticker[] work(Activity a, StickerView sv, int... id) {
        click(a, id[0]);
        tapItem(a, id[1], 0);
        // Adding list sticker 0 makes it the handling sticker, which is kept as the one to move
        // and flip.
        Sticker moved = sv.handlingSticker;
        // The drag starts at the centre (c, c) and moves up and left by w/5; for example w = 1000
        // moves it from (500,500) to (300,300).
        float w = width = sv.getWidth(), c = w / 2;
        touch(sv, MotionEvent.ACTION_DOWN, c, c);
        touch(sv, MotionEvent.ACTION_MOVE, c - w / 5, c - w / 5);
        touch(sv, MotionEvent.ACTION_UP, c - w / 5, c - w / 5);
        // The centre's height as a fraction of the view, recorded so a later check can show the
        // sticker did not shift when panels opened.
        float placed = moved.getCenter()[1] / sv.getHeight();
        // Adding sticker 1 selects it, and its left-top corner p[0],p[1] holds the delete icon, so
        // the tap there leaves one sticker.
        tapItem(a, id[1], 1);
        float[] p = sv.handlingSticker.getCorners();
        tap(sv, p[0], p[1]); // delete icon
        assertEquals(1, sv.stickers.size());

        click(a, id[2]);
        click(a, id[3]);
        // Adding text makes a TextSticker the handling sticker; the two centre taps, 40 ms apart,
        // form a double tap that opens the edit dialog.
        TextSticker text = (TextSticker) sv.handlingSticker;
        tap(sv, c, c);
        tap(sv, c, c);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Text_edtD)).setText("Love");
        // Confirming the dialog must write the entered text into the sticker.
        dialog.findViewById(R.id.DnEdt_D).performClick();
        assertEquals("Love", text.text);
        click(a, id[4]);
        // Font 1, colour 5 (blue), shadow colour 4 (green), shadow slider 10 and opacity 200;
        // assertClean later looks for the blue and green in the text.
        tapItem(a, id[5], 1);
        click(a, id[6]);
        tapItem(a, id[7], 5); // blue
        click(a, id[8]);
        tapItem(a, id[9], 4); // green
        ((SeekBar) a.findViewById(id[10])).setProgress(10);
        click(a, id[11]);
        ((SeekBar) a.findViewById(id[12])).setProgress(200);

        // Tapping at (w/5, w/5), away from the text at the centre, reselects the moved sticker so
        // its icons respond.
        tap(sv, w / 5, w / 5);
        p = moved.getCorners();
        // The right-top corner p[2],p[3] is where the flip icon is tapped.
        tap(sv, p[2], p[3]); // flip icon
        assertTrue(moved.flippedHorizontally);
        assertEquals(placed, moved.getCenter()[1] / sv.getHeight(), 0.01f); // whatever panel was open
        click(a, id[3]); // another text, deleted by its icon, then a colour tap: it stays deleted
        p = sv.handlingSticker.getCorners();
        tap(sv, p[0], p[1]);
        tap(sv, w / 5, w / 5);
        click(a, id[6]);
        tapItem(a, id[7], 2);
        // The final list must hold exactly the moved sticker and then the text, in that order.
        assertEquals(Arrays.asList(moved, text), sv.stickers);
        return new Sticker[]{moved, text};
    }

    private void assertClean(Activity a, Bitmap saved, Sticker[] s) {
        // Scale from view to saved pixels: a view point (x, y) maps to (x*f, y*f); for example a
        // 1080-wide view saved 800 wide gives f of about 0.74.
        float f = saved.getWidth() / width;
        // The bottom-right pixel stands for the background, since the stickers sit near the
        // top-left and the centre.
        int bg = saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1);
        // Pixel (100,100) of each sticker asset serves as that sticker's reference colour.
        int kept = MethodClass.getImageFromAssetsFile(a, "strickers11/0.png").getPixel(100, 100);
        int deleted = MethodClass.getImageFromAssetsFile(a, "strickers11/1.png").getPixel(100, 100);
        float[] p = s[0].getCorners();
        // The midpoint of the left-top p[0],p[1] and right-bottom p[6],p[7] corners is the
        // sticker's centre, which must show the kept sticker's colour.
        assertEquals(kept, saved.getPixel((int) ((p[0] + p[6]) / 2 * f), (int) ((p[1] + p[7]) / 2 * f)));
        assertEquals(bg, saved.getPixel((int) ((p[0] - 6) * f), (int) ((p[1] - 6) * f))); // no icon
        // A point one fifth of the way along the top edge, 1 view px above it, lies where a border
        // line would be drawn.
        assertEquals(bg, saved.getPixel((int) ((p[0] * 4 + p[2]) / 5 * f), (int) ((p[1] - 1) * f))); // no border
        int blue = 0, green = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                int c = saved.getPixel(x, y), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                // contains takes view coordinates, so each saved pixel is divided by f first.
                boolean inText = s[1].contains(x / f, y / f);
                // Blue counts need blue over red by 40 and over green by 20; green counts need
                // green over both by 20; each total must exceed 50.
                blue += inText && b > r + 40 && b > g + 20 ? 1 : 0;
                green += inText && g > r + 20 && g > b + 20 ? 1 : 0;
                // No pixel anywhere may equal the deleted sticker's reference colour.
                assertTrue(c != deleted);
            }
        }
        assertTrue(blue > 50 && green > 50);
    }

    @Test
    public void photoEditorDoneKeepsTheStickersWithoutBorderOrIcons() {
        EditImageActivity a = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        Sticker[] s = work(a, (StickerView) a.findViewById(R.id.SV_Edit), R.id.LL_EditSticker, R.id.RVEdit_sticker,
                R.id.LL_EditText, R.id.tx_addtxt, R.id.tx_font, R.id.RVtxt_font, R.id.tx_clor, R.id.RVtxt_Color,
                R.id.tx_shdow, R.id.RVtxt_shadowColor, R.id.txt_sek_shadow, R.id.tx_opact, R.id.txt_Opacity);
        // Done must leave the edited image at index 0 of AppliNam.mReadyImgBitmaps, which is the
        // one checked.
        click(a, R.id.Img_editdn);
        assertClean(a, AppliNam.mReadyImgBitmaps.get(0), s);
    }

    @Test
    public void movieEditorSaveCapturesTheStickersWithoutBorderOrIcons() {
        TransitionActivity a = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        Sticker[] s = work(a, (StickerView) a.findViewById(R.id.stickrview_tra), R.id.LL_sticker, R.id.stickervide_RV,
                R.id.LL_text, R.id.Vidtx_addtxt, R.id.Vidtx_font, R.id.VidRVtxt_font, R.id.Vidtx_clor,
                R.id.VidRVtxt_Color, R.id.Vidtx_shdow, R.id.VidRVtxt_shadowColor, R.id.Vidtxt_sek_shadow,
                R.id.Vidtx_opact, R.id.Vidtxt_Opacity);
        a.findViewById(R.id.Movie_Save).performClick(); // the capture; the recording is not run
        // The capture is read back from the file at TransitionActivity.imgPath.
        assertClean(a, BitmapFactory.decodeFile(TransitionActivity.imgPath), s);
    }
}
