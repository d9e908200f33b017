/*
 * Drives the photo editor end to end in two formats. It seeds AppliNam's ready bitmaps, opens
 * EditImageActivity and runs the crop screen over the shadow content resolver. It then picks an
 * overlay and a frame, moves the brightness slider, and checks the saved PNGs under
 * Constant.USerSelImage and the start of TransitionActivity. A second test covers a refused
 * gallery insert, an unreadable cropped picture and a cancelled crop. The helpers share the edit
 * and cropRequest fields, so cropScreen only works after openEditor.
 */
package com.lanvilin.lovephotos;

import static com.lanvilin.lovephotos.HomePickerFlowTest.idle;
import static com.lanvilin.lovephotos.HomePickerFlowTest.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.lovephotos.ImageCrop.CropImageActivity;
import com.lanvilin.lovephotos.other.AppliNam;
import com.lanvilin.lovephotos.other.Constant;
import com.lanvilin.lovephotos.other.MethodClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/** Issue 5: the photo editor's crop, overlay, frame and slider, and Done into the movie editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageFlowTest {

    /**
     * Two clearly different colours, so the crop and overlay checks can tell the halves apart;
     * near accepts a summed channel difference under 24.
     */
    private static final int RED = Color.rgb(200, 40, 40), BLUE = Color.rgb(40, 40, 200);
    /**
     * The editor under test, rebuilt by each openEditor call.
     */
    private EditImageActivity edit;
    /**
     * The intent the editor sent to the crop screen, kept so the crop result can be delivered back
     * against the same request.
     */
    private Intent cropRequest;

    /** Two photos of the format: the first red on its left half and blue on its right, the second sky blue. */
    private void openEditor(int width, int height) {
        // Global format state the editor reads when it is created: 800x800 sets INSTA_WHTS true
        // and 720x1280 sets it false.
        AppliNam.INSTA_WHTS = width == height;
        AppliNam.NeWidth = width;
        AppliNam.NeHeight = height;
        Bitmap first = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        first.eraseColor(BLUE);
        Paint red = new Paint();
        red.setColor(RED);
        // Paints the left half red; for width 800 that covers x 0 up to 400, leaving x 400 to 799
        // blue.
        new Canvas(first).drawRect(0, 0, width / 2f, height, red);
        // copy with mutable true gives a bitmap that eraseColor can refill with a single colour.
        Bitmap second = first.copy(Bitmap.Config.ARGB_8888, true);
        second.eraseColor(Color.rgb(100, 150, 200));
        // The list is static and shared across tests, so it is cleared before the two photos are
        // added in order.
        AppliNam.mReadyImgBitmaps.clear();
        AppliNam.mReadyImgBitmaps.add(first);
        AppliNam.mReadyImgBitmaps.add(second);
        edit = Robolectric.buildActivity(EditImageActivity.class).setup().get();
    }

    /** Crop tapped, over the device's MediaStore (what insertImage writes reads back, or readBack). */
    private CropImageActivity cropScreen(final byte[] readBack) throws InterruptedException {
        Uri uri = Uri.parse("content://media/external/images/media/1");
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Pins the resolver's next insert id, so the editor's gallery insert is expected to land
        // on the uri both streams are registered under.
        shadowOf(edit.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(edit.getContentResolver()).registerOutputStream(uri, written);
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(readBack != null ? readBack : written.toByteArray()));
        edit.findViewById(R.id.LL_EditCrop).performClick();
        // The click only records a started intent; the crop screen is built by hand from it, and
        // the intent is kept for receiveResult.
        cropRequest = shadowOf(edit).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        // Lets the crop screen finish loading its picture before it is touched.
        idle();
        return crop;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0, with no meta state, and the event goes through the
        // view's normal touch dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tapItem(RecyclerView list, int position) throws InterruptedException {
        idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        // Idles first so the layout has placed the item. Then a down and an up 9 px inside its
        // top-left corner select it through the list's touch handling rather than performClick.
        touch(list, MotionEvent.ACTION_DOWN, item.getX() + 9, item.getY() + 9);
        touch(list, MotionEvent.ACTION_UP, item.getX() + 9, item.getY() + 9);
    }

    @Test
    public void cropOverlayFrameAndSliderShowInTheSavedPhotosThenTransitions() throws Exception {
        // One square pass at 800x800 and one tall pass at 720x1280.
        int[][] formats = {{800, 800}, {720, 1280}};
        for (int[] size : formats) {
            int w = size[0], h = size[1];
            openEditor(w, h);
            // the crop rectangle's left edge (10% in from the picture's) dragged past the middle
            CropImageActivity crop = cropScreen(null);
            View view = crop.findViewById(R.id.crop_view);
            // The picture is shown at w*scale by h*scale and centred, so its left edge sits at
            // (view width - w*scale)/2. The press below adds w*scale/10 to that.
            float scale = Math.min(view.getWidth() / (float) w, view.getHeight() / (float) h);
            float y = view.getHeight() / 2f;
            touch(view, MotionEvent.ACTION_DOWN, (view.getWidth() - w * scale) / 2 + w * scale / 10, y);
            // Drags the edge 8 px past the view's centre, so the kept part starts just right of
            // the picture's midline, where only blue remains.
            touch(view, MotionEvent.ACTION_MOVE, view.getWidth() / 2f + 8, y);
            touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f + 8, y);
            crop.findViewById(R.id.crop_done).performClick();
            // Hands the crop screen's result code and intent back to the editor as the result of
            // the saved request.
            shadowOf(edit).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

            // Taps position 1 of RVEdit_filters, then opens the frame list and taps its position
            // 1; frames/1.png is the asset compared with the saved pixels later.
            tapItem((RecyclerView) edit.findViewById(R.id.RVEdit_filters), 1);
            edit.findViewById(R.id.LL_Editfrem).performClick();
            tapItem((RecyclerView) edit.findViewById(R.id.RVEdit_fream), 1);
            // Done on the first photo moves the editor on to the second, which the counter shows
            // as 2/2.
            edit.findViewById(R.id.Img_editdn).performClick();
            assertEquals("2/2", ((TextView) edit.findViewById(R.id.TV_nxtCount)).getText().toString().trim());
            idle();
            View root = edit.findViewById(R.id.RL_RootMn);
            // The root keeps the format's aspect ratio within 0.02: 1.0 for 800x800 and 0.5625 for
            // 720x1280.
            assertEquals("ratio kept", w / (float) h, root.getWidth() / (float) root.getHeight(), 0.02f);

            // brightness 64: 64 is added to each channel
            ((SeekBar) edit.findViewById(R.id.SB_Brightness)).setProgress(64);
            // Sky blue 100,150,200 plus 64 per channel gives 164,214,264, and blue clamps to 255.
            int bright = Color.rgb(164, 214, 255);
            // The preview is read before any idle, so the slider is expected to update the shown
            // bitmap at once.
            Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.Img_filteredit)).getDrawable()).getBitmap();
            assertTrue(near(bright, shown.getPixel(w / 2, h / 2)));
            idle();
            // Done on the last photo saves both photos and starts the transition screen.
            edit.findViewById(R.id.Img_editdn).performClick();

            // Each saved file is named testimage plus the photo's index and is decoded back at the
            // full format size.
            Bitmap first = BitmapFactory.decodeFile(new File(Constant.USerSelImage, "testimage0.png").getPath());
            Bitmap second = BitmapFactory.decodeFile(new File(Constant.USerSelImage, "testimage1.png").getPath());
            assertEquals(w, first.getWidth());
            assertEquals(h, second.getHeight());
            int left = first.getPixel(w / 4, h / 2);
            // After the crop, the pixels at a quarter and at three quarters of the width match, so
            // no red half survived the rescale back to width w.
            assertTrue("crop: only the blue half kept", near(left, first.getPixel(3 * w / 4, h / 2)));
            // BLUE has red 40 and blue 200, so the overlay must lift red above 80 while keeping
            // blue at 192 or more.
            assertTrue("overlay", Color.red(left) > Color.red(BLUE) + 40 && Color.blue(left) >= Color.blue(BLUE) - 8);
            // Takes the frame asset's pixel at x 3, y 400 and expects that colour at x 4 in the
            // middle row of both saved photos, so the frame reaches every photo.
            int frame = MethodClass.getImageFromAssetsFile(edit, "frames/1.png").getPixel(3, 400);
            assertTrue("frame", near(frame, first.getPixel(4, h / 2)) && near(frame, second.getPixel(4, h / 2)));
            // The second photo is saved with the brightened colour, so the slider value carries
            // into the save.
            assertTrue("slider", near(bright, second.getPixel(w / 2, h / 2)));
            // Both passes end with the editor starting TransitionActivity.
            assertEquals(TransitionActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unreadableCropPictureIsToastedAndBackKeepsThePhoto() throws Exception {
        openEditor(800, 800);
        // Registers a provider under the MediaStore authority whose insert returns null, so the
        // editor's gallery insert gets no row.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        edit.findViewById(R.id.LL_EditCrop).performClick(); // the gallery refuses the insert
        assertEquals("Something went wrong...!!", ShadowToast.getTextOfLatestToast());
        // The editor stays where it is: no crop screen is started.
        assertNull(shadowOf(edit).getNextStartedActivity());
        // Removes the refusing provider, so the cropScreen calls below use the streams registered
        // on the shadow resolver.
        ShadowContentResolver.reset();

        CropImageActivity crop = cropScreen("not a picture".getBytes());
        // Bytes that do not decode make the crop screen finish with code 204, and the editor
        // reports it with a toast naming the uri.
        assertEquals(204, shadowOf(crop).getResultCode());
        shadowOf(edit).receiveResult(cropRequest, 204, shadowOf(crop).getResultIntent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't read the picture content://media/"));

        crop = cropScreen(null);
        // Backing out of a valid crop returns RESULT_CANCELED, and the first photo keeps its red
        // left half at x 10.
        crop.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        shadowOf(edit).receiveResult(cropRequest, Activity.RESULT_CANCELED, shadowOf(crop).getResultIntent());
        assertTrue(near(RED, AppliNam.mReadyImgBitmaps.get(0).getPixel(10, 400)));
    }

    /** A MediaStore that takes no new rows. */
    public static class RefusingMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        /**
         * A null row uri from insert is how this provider refuses every new row; the queries
         * return null as well.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
