package com.lanvilin.lovephotos;

import static com.lanvilin.lovephotos.HomePickerFlowTest.idle;
import static com.lanvilin.lovephotos.HomePickerFlowTest.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/** Issue 5: the photo editor's crop, overlay, frame and slider, and Done into the movie editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageFlowTest {

    private static final int RED = Color.rgb(200, 40, 40), BLUE = Color.rgb(40, 40, 200), SKY = Color.rgb(100, 150, 200);

    /** Two photos of the format: the first red on its left half and blue on its right, the second sky blue. */
    private static EditImageActivity openEditor(int width, int height) {
        AppliNam.INSTA_WHTS = width == height;
        AppliNam.NeWidth = width;
        AppliNam.NeHeight = height;
        Bitmap first = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        first.eraseColor(BLUE);
        Paint red = new Paint();
        red.setColor(RED);
        new Canvas(first).drawRect(0, 0, width / 2f, height, red);
        Bitmap second = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        second.eraseColor(SKY);
        AppliNam.mReadyImgBitmaps.clear();
        AppliNam.mReadyImgBitmaps.add(first);
        AppliNam.mReadyImgBitmaps.add(second);
        return Robolectric.buildActivity(EditImageActivity.class).setup().get();
    }

    /** The device's MediaStore for insertImage: what is written to the new image can be read back. */
    private static Uri mediaStore(Activity activity, final byte[] readBack) {
        Uri uri = Uri.parse("content://media/external/images/media/1");
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, written);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(readBack != null ? readBack : written.toByteArray()));
        return uri;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tapItem(RecyclerView list, int position) throws InterruptedException {
        idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        touch(list, MotionEvent.ACTION_DOWN, item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f);
    }

    private static int shown(EditImageActivity edit, int id) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) edit.findViewById(id)).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Crop screen opened from the editor: the crop rectangle's left edge dragged to the middle, then Crop. */
    private static CropImageActivity cropScreen(EditImageActivity edit, byte[] readBack, Intent[] request) throws InterruptedException {
        mediaStore(edit, readBack);
        edit.findViewById(R.id.LL_EditCrop).performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(203, started.requestCode);
        request[0] = started.intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        idle();
        return crop;
    }

    @Test
    public void cropOverlayFrameAndSliderShowInTheSavedPhotosThenTransitions() throws Exception {
        int[][] formats = {{800, 800}, {720, 1280}};
        for (int[] size : formats) {
            int w = size[0], h = size[1];
            EditImageActivity edit = openEditor(w, h);
            Intent[] request = new Intent[1];
            CropImageActivity crop = cropScreen(edit, null, request);
            View cropView = crop.findViewById(R.id.crop_view);
            float scale = Math.min(cropView.getWidth() / (float) w, cropView.getHeight() / (float) h);
            float left = (cropView.getWidth() - w * scale) / 2 + w * scale / 10, y = cropView.getHeight() / 2f;
            touch(cropView, MotionEvent.ACTION_DOWN, left, y);
            touch(cropView, MotionEvent.ACTION_MOVE, cropView.getWidth() / 2f + 8, y);
            touch(cropView, MotionEvent.ACTION_UP, cropView.getWidth() / 2f + 8, y);
            crop.findViewById(R.id.crop_done).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
            shadowOf(edit).receiveResult(request[0], Activity.RESULT_OK, shadowOf(crop).getResultIntent());
            // only the blue right half was kept
            assertTrue(near(BLUE, AppliNam.mReadyImgBitmaps.get(0).getPixel(w / 4, h / 2)));

            tapItem((RecyclerView) edit.findViewById(R.id.RVEdit_filters), 1);
            edit.findViewById(R.id.LL_Editfrem).performClick();
            tapItem((RecyclerView) edit.findViewById(R.id.RVEdit_fream), 1);
            int frame = MethodClass.getImageFromAssetsFile(edit, "frames/1.png").getPixel(3, 400);
            edit.findViewById(R.id.Img_editdn).performClick();
            assertEquals("2/2", ((TextView) edit.findViewById(R.id.TV_nxtCount)).getText().toString().trim());

            // brightness 64: each channel c becomes 1.5 c - 63.75
            ((SeekBar) edit.findViewById(R.id.SB_Brightness)).setProgress(64);
            int bright = Color.rgb(86, 161, 236);
            assertTrue(near(bright, shown(edit, R.id.Img_filteredit)));
            idle();
            edit.findViewById(R.id.Img_editdn).performClick();

            Bitmap first = BitmapFactory.decodeFile(new File(Constant.USerSelImage, "testimage0.png").getPath());
            Bitmap second = BitmapFactory.decodeFile(new File(Constant.USerSelImage, "testimage1.png").getPath());
            assertEquals(w, first.getWidth());
            assertEquals(h, second.getHeight());
            int left4 = first.getPixel(w / 4, h / 2), right4 = first.getPixel(3 * w / 4, h / 2);
            assertTrue("crop", near(left4, right4));
            assertTrue("overlay", Color.red(left4) > Color.red(BLUE) + 40 && Color.blue(left4) >= Color.blue(BLUE) - 8);
            assertTrue("frame", near(frame, first.getPixel(4, h / 2)) && near(frame, second.getPixel(4, h / 2)));
            assertTrue("slider", near(bright, second.getPixel(w / 2, h / 2)));
            assertEquals(TransitionActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unreadableCropPictureIsToastedAndBackKeepsThePhoto() throws Exception {
        EditImageActivity edit = openEditor(800, 800);
        Intent[] request = new Intent[1];
        CropImageActivity crop = cropScreen(edit, "not a picture".getBytes(), request);
        assertEquals(204, shadowOf(crop).getResultCode());
        shadowOf(edit).receiveResult(request[0], 204, shadowOf(crop).getResultIntent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't read the picture content://media/"));

        crop = cropScreen(edit, null, request);
        crop.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        shadowOf(edit).receiveResult(request[0], Activity.RESULT_CANCELED, shadowOf(crop).getResultIntent());
        assertTrue(near(RED, AppliNam.mReadyImgBitmaps.get(0).getPixel(10, 400)));
    }
}
