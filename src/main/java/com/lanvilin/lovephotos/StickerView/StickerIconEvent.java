package com.lanvilin.lovephotos.StickerView;

import android.view.MotionEvent;

/**
 * Each method receives the StickerView and the MotionEvent for one touch phase: down, move or up.
 */
public interface StickerIconEvent {
    public void onActionDown(StickerView stickerView, MotionEvent event);

    public void onActionMove(StickerView stickerView, MotionEvent event);

    public void onActionUp(StickerView stickerView, MotionEvent event);
}
