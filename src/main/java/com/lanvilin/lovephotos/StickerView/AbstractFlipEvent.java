/*
 * Icon handler that ignores press and drag, and on release flips the StickerView's current sticker
 * in the direction a subclass returns from getFlipDirection.
 */
package com.lanvilin.lovephotos.StickerView;

import android.view.MotionEvent;

public abstract class AbstractFlipEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    public abstract int getFlipDirection();
}
