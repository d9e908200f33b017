// Stand-in for com.hw.photomovie's movie model and renderer (not served by any registry here):
// the photos in order, each held for STILL_FRAMES and then blended into the next over
// TRANSITION_FRAMES by the chosen Transition, drawn with a Canvas on the CPU (no GL).
package com.hw.photomovie;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.hw.photomovie.moviefilter.IMovieFilter;

import java.util.ArrayList;
import java.util.List;

public class PhotoMovie {
    public enum Transition {FADE, SLIDE_LEFT, SLIDE_UP, ZOOM, WIPE}

    public static final int FPS = 2;
    public static final int STILL_FRAMES = 4;
    public static final int TRANSITION_FRAMES = 2;

    private final List<String> mPhotos;
    private final Transition mTransition;
    private Bitmap[] mScaled;
    private int mWidth, mHeight;

    public PhotoMovie(List<String> photos, Transition transition) {
        mPhotos = new ArrayList<>(photos);
        mTransition = transition;
    }

    public Transition getTransition() {
        return mTransition;
    }

    public int getFrameCount() {
        int n = mPhotos.size();
        return n == 0 ? 0 : n * STILL_FRAMES + (n - 1) * TRANSITION_FRAMES;
    }

    /**
     * Frame number index at width x height: the photo (or the transition between two photos), then
     * the filter (null for none) on every pixel, then the overlay (null for none) scaled over it.
     */
    public synchronized Bitmap renderFrame(int index, IMovieFilter filter, Bitmap overlay, int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        int segment = STILL_FRAMES + TRANSITION_FRAMES;
        int photo = index / segment, step = index % segment;
        Bitmap a = photo(photo, width, height);
        canvas.save();
        if (step < STILL_FRAMES) {
            canvas.drawBitmap(a, 0, 0, null);
        } else {
            Bitmap b = photo(photo + 1, width, height);
            float p = (step - STILL_FRAMES + 1f) / (TRANSITION_FRAMES + 1);
            switch (mTransition) {
                case SLIDE_LEFT:
                    canvas.drawBitmap(a, -p * width, 0, null);
                    canvas.drawBitmap(b, (1 - p) * width, 0, null);
                    break;
                case SLIDE_UP:
                    canvas.drawBitmap(a, 0, -p * height, null);
                    canvas.drawBitmap(b, 0, (1 - p) * height, null);
                    break;
                case ZOOM:
                    canvas.drawBitmap(a, 0, 0, null);
                    canvas.scale(p, p, width / 2f, height / 2f);
                    canvas.drawBitmap(b, 0, 0, null);
                    break;
                case WIPE:
                    canvas.drawBitmap(a, 0, 0, null);
                    canvas.clipRect(0, 0, p * width, height);
                    canvas.drawBitmap(b, 0, 0, null);
                    break;
                default:
                    canvas.drawBitmap(a, 0, 0, null);
                    Paint paint = new Paint();
                    paint.setAlpha(Math.round(255 * p));
                    canvas.drawBitmap(b, 0, 0, paint);
            }
        }
        canvas.restore();
        if (filter != null) {
            int[] px = new int[width * height];
            frame.getPixels(px, 0, width, 0, 0, width, height);
            for (int i = 0; i < px.length; i++) px[i] = filter.apply(px[i]);
            frame.setPixels(px, 0, width, 0, 0, width, height);
        }
        if (overlay != null) {
            canvas.drawBitmap(overlay, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return frame;
    }

    /** Photo number i decoded once and stretched to the frame size; an unreadable file is blank. */
    private Bitmap photo(int i, int width, int height) {
        if (mScaled == null || width != mWidth || height != mHeight) {
            mScaled = new Bitmap[mPhotos.size()];
            mWidth = width;
            mHeight = height;
        }
        if (mScaled[i] == null) {
            Bitmap src = BitmapFactory.decodeFile(mPhotos.get(i));
            mScaled[i] = src == null ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    : Bitmap.createScaledBitmap(src, width, height, true);
        }
        return mScaled[i];
    }
}
