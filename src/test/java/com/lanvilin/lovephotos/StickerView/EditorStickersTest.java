package com.lanvilin.lovephotos.StickerView;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Both editors, as a user works them: image stickers from the list (one dragged and flipped, one
 * deleted by its icons), a text sticker added, edited in the double-tap dialog and styled; the
 * captured bitmap shows them where they were left, with no border or icons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStickersTest {
    private static final int GREY = Color.rgb(128, 128, 128);
    private long time = SystemClock.uptimeMillis();

    @Before
    public void photo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        AppliNam.INSTA_WHTS = true;
        AppliNam.NeWidth = AppliNam.NeHeight = 800;
        Bitmap photo = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GREY);
        AppliNam.mReadyImgBitmaps.clear();
        AppliNam.mReadyImgBitmaps.add(photo);
        EditImageActivity.savebitmap(photo, 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(time, time += 40, action, x, y, 0));
    }

    private void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private void tapItem(Activity a, int rv, int position) {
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
        Sticker moved = sv.handlingSticker;
        System.out.println("DBG added " + sv.stickers.size() + " w=" + sv.getWidth() + "x" + sv.getHeight() + " " + java.util.Arrays.toString(moved.getCorners()));
        float w = sv.getWidth(), c = w / 2;
        touch(sv, MotionEvent.ACTION_DOWN, c, c);
        touch(sv, MotionEvent.ACTION_MOVE, c - w / 10, c - w / 10);
        touch(sv, MotionEvent.ACTION_MOVE, c - w / 5, c - w / 5);
        touch(sv, MotionEvent.ACTION_UP, c - w / 5, c - w / 5);
        System.out.println("DBG after drag " + sv.stickers.size() + " " + java.util.Arrays.toString(moved.getCorners()));
        tapItem(a, id[1], 1);
        System.out.println("DBG added2 " + sv.stickers.size());
        float[] p = sv.handlingSticker.getCorners();
        tap(sv, p[0], p[1]); // delete icon
        assertEquals(1, sv.stickers.size());

        click(a, id[2]);
        click(a, id[3]);
        TextSticker text = (TextSticker) sv.handlingSticker;
        tap(sv, c, c);
        tap(sv, c, c);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Text_edtD)).setText("Love");
        dialog.findViewById(R.id.DnEdt_D).performClick();
        assertEquals("Love", text.text);
        click(a, id[4]);
        tapItem(a, id[5], 1);
        click(a, id[6]);
        tapItem(a, id[7], 2); // red
        click(a, id[8]);
        tapItem(a, id[9], 5); // blue
        ((SeekBar) a.findViewById(id[10])).setProgress(10);
        click(a, id[11]);
        ((SeekBar) a.findViewById(id[12])).setProgress(200);

        tap(sv, w / 5, w / 5);
        p = moved.getCorners();
        tap(sv, p[2], p[3]); // flip icon
        assertTrue(moved.flippedHorizontally);
        return new Sticker[]{moved, text};
    }

    private static void assertClean(Bitmap saved, StickerView sv, Sticker[] s, int art) {
        float f = saved.getWidth() / (float) sv.getWidth();
        float[] p = s[0].getCorners();
        assertEquals(art, saved.getPixel((int) ((p[0] + p[6]) / 2 * f), (int) ((p[1] + p[7]) / 2 * f)));
        assertEquals(GREY, saved.getPixel((int) ((p[0] - 6) * f), (int) ((p[1] - 6) * f))); // no icon
        assertEquals(GREY, saved.getPixel((int) ((p[0] + p[2]) / 2 * f), (int) ((p[1] - 1) * f))); // no border
        p = s[1].getCorners();
        int red = 0, blue = 0, other = 0;
        for (int x = (int) (p[0] * f); x < p[6] * f; x++) {
            for (int y = (int) (p[1] * f); y < p[7] * f; y++) {
                int c = saved.getPixel(x, y);
                red += Color.red(c) > Color.blue(c) + 60 ? 1 : 0;
                blue += Color.blue(c) > Color.red(c) + 30 ? 1 : 0;
                other += c == art || c == Color.BLACK ? 1 : 0;
            }
        }
        assertTrue(red > 50 && blue > 50 && other == 0);
    }

    @Test
    public void photoEditorDoneKeepsTheStickersWithoutBorderOrIcons() {
        EditImageActivity a = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        StickerView sv = a.findViewById(R.id.SV_Edit);
        Sticker[] s = work(a, sv, R.id.LL_EditSticker, R.id.RVEdit_sticker, R.id.LL_EditText, R.id.tx_addtxt,
                R.id.tx_font, R.id.RVtxt_font, R.id.tx_clor, R.id.RVtxt_Color, R.id.tx_shdow, R.id.RVtxt_shadowColor,
                R.id.txt_sek_shadow, R.id.tx_opact, R.id.txt_Opacity);
        click(a, R.id.Img_editdn);
        int art = MethodClass.getImageFromAssetsFile(a, "strickers11/0.png").getPixel(100, 100);
        assertClean(AppliNam.mReadyImgBitmaps.get(0), sv, s, art);
    }

    @Test
    public void movieEditorSaveCapturesTheStickersWithoutBorderOrIcons() {
        TransitionActivity a = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        StickerView sv = a.findViewById(R.id.stickrview_tra);
        Sticker[] s = work(a, sv, R.id.LL_sticker, R.id.stickervide_RV, R.id.LL_text, R.id.Vidtx_addtxt,
                R.id.Vidtx_font, R.id.VidRVtxt_font, R.id.Vidtx_clor, R.id.VidRVtxt_Color, R.id.Vidtx_shdow,
                R.id.VidRVtxt_shadowColor, R.id.Vidtxt_sek_shadow, R.id.Vidtx_opact, R.id.Vidtxt_Opacity);
        click(a, R.id.Movie_Save);
        int art = MethodClass.getImageFromAssetsFile(a, "strickers11/0.png").getPixel(100, 100);
        assertClean(BitmapFactory.decodeFile(TransitionActivity.imgPath), sv, s, art);
    }
}
