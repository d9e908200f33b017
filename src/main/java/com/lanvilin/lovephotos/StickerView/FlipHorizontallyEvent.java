package com.lanvilin.lovephotos.StickerView;

/**
 * Flip handler whose release flips the current sticker using StickerView.FLIP_HORIZONTALLY.
 */
public class FlipHorizontallyEvent extends AbstractFlipEvent {
    @Override
    public int getFlipDirection() {
        return StickerView.FLIP_HORIZONTALLY;
    }
}
