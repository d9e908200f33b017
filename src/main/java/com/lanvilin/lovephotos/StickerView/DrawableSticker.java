/*
 * Gives a Drawable the size and drawing hooks of Sticker. drawContent draws it at the canvas
 * origin within its intrinsic bounds, so any placement comes from the canvas passed in.
 */
package com.lanvilin.lovephotos.StickerView;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable at its intrinsic size. */
public class DrawableSticker extends Sticker {
    Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
