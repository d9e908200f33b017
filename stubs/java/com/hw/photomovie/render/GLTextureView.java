// Stand-in for com.hw.photomovie's GLTextureView (not served by any registry here): a plain
// TextureView that shows the frames the stand-in player hands it, drawn with a Canvas (no GL).
package com.hw.photomovie.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView {
    private boolean mPaused;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
    }

    /** Draws one frame, unless paused or the surface is not ready yet. */
    public void drawFrame(Bitmap frame) {
        if (mPaused || !isAvailable()) return;
        Canvas canvas = lockCanvas();
        if (canvas == null) return;
        canvas.drawBitmap(frame, 0, 0, null);
        unlockCanvasAndPost(canvas);
    }
}
