package com.lanvilin.lovephotos.StickerView;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Something that StickerView places over its children. Its own content lies in (0, 0, width,
 * height); the matrix maps that to the view, and the flip flags mirror the content about its
 * centre without moving its corners (so the icons keep their places).
 */
public abstract class Sticker {
    final Matrix matrix = new Matrix();
    boolean flippedHorizontally, flippedVertically;

    abstract int getWidth();

    abstract int getHeight();

    /** Draws the content in its own coordinates. */
    abstract void drawContent(Canvas canvas);

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        canvas.scale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1, getWidth() / 2f, getHeight() / 2f);
        drawContent(canvas);
        canvas.restore();
    }

    /** The corners left-top, right-top, left-bottom, right-bottom in view coordinates (x, y pairs). */
    float[] getCorners() {
        float[] p = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    float[] getCenter() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return p;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] p = {x, y};
        if (!matrix.invert(inverse)) {
            return false;
        }
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }
}
