package com.lanvilin.lovephotos.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Each text property as drawn: a 300x150 transparent sticker, its ink read from the pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    private static TextSticker sticker(String text) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.TRANSPARENT);
        d.setSize(300, 150);
        TextSticker s = new TextSticker(RuntimeEnvironment.getApplication()).setDrawable(d).setText(text);
        s.resizeText();
        return s;
    }

    /** {minX, minY, maxX, maxY, inked pixels, max alpha, pixels whose red beats blue} of what is drawn. */
    private static int[] ink(TextSticker s) {
        Bitmap b = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        s.draw(new Canvas(b));
        int[] r = {300, 150, -1, -1, 0, 0, 0};
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 150; y++) {
                int p = b.getPixel(x, y);
                if (Color.alpha(p) > 0) {
                    r[0] = Math.min(r[0], x);
                    r[1] = Math.min(r[1], y);
                    r[2] = Math.max(r[2], x);
                    r[3] = Math.max(r[3], y);
                    r[4]++;
                    r[5] = Math.max(r[5], Color.alpha(p));
                    r[6] += Color.red(p) > Color.blue(p) + 100 ? 1 : 0;
                }
            }
        }
        return r;
    }

    @Test
    public void textIsDrawnAndResizeFitsItToTheBounds() {
        assertEquals(0, ink(sticker(""))[4]);
        int[] shortText = ink(sticker("Hi"));
        int[] longText = ink(sticker("Double Tap to Edit text, a much longer line that has to wrap"));
        assertTrue(longText[1] >= 10 && longText[3] < 140);
        assertTrue(longText[2] - longText[0] > 200);
        int shortHeight = shortText[3] - shortText[1];
        assertTrue(shortHeight > 20);

        TextSticker s = sticker("Double Tap to Edit text, a much longer line that has to wrap");
        s.setText("Hi");
        s.resizeText();
        assertEquals(shortHeight, ink(s)[3] - ink(s)[1]);
    }

    @Test
    public void colourAndOpacityAreTheTexts() {
        TextSticker s = sticker("Hello");
        assertEquals(255, ink(s)[5]);
        assertEquals(0, ink(s)[6]);
        s.setTextColor(Color.RED);
        assertTrue(ink(s)[6] > 50);
        s.setalph(100);
        assertEquals(100, ink(s)[5], 2);
        s.setTextColor(Color.BLUE);
        assertEquals(100, ink(s)[5], 2);
        s.setalph(0);
        assertEquals(0, ink(s)[4]);
    }

    @Test
    public void alignmentPlacesTheLine() {
        TextSticker s = sticker("Hi");
        int[] centre = ink(s);
        assertEquals(150, (centre[0] + centre[2]) / 2f, 8);
        s.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
        assertTrue(ink(s)[0] < 40);
        s.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
        assertTrue(ink(s)[2] > 260);
    }

    @Test
    public void typefaceChangesTheGlyphs() {
        TextSticker s = sticker("Hello");
        int plain = ink(s)[4];
        s.setTypeface(Typeface.DEFAULT_BOLD);
        assertNotEquals(plain, ink(s)[4]);
    }

    @Test
    public void set3dDrawsAShadowAndRadiusZeroRemovesIt() {
        TextSticker s = sticker("Hello");
        int[] plain = ink(s);
        s.set3d(10, 0, 0, Color.RED);
        int[] shadow = ink(s);
        assertTrue(shadow[6] > 50);
        assertTrue(shadow[0] < plain[0] && shadow[3] > plain[3]);
        s.set3d(0, 0, 0, Color.RED);
        assertEquals(plain[4], ink(s)[4]);
    }
}
