/*
 * Draws a TextSticker onto a fresh 300x150 bitmap after each property change and measures the
 * inked result. sticker builds one on a drawable that only supplies the size, sets the text and
 * resizes it. ink scans every pixel with non-zero alpha for its bounding box, count, highest alpha
 * and number of reddish pixels, and the tests compare these numbers before and after each change.
 */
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

/** Each text property as drawn on a 300x150 transparent sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    private static TextSticker sticker(String text) {
        GradientDrawable d = new GradientDrawable();
        d.setSize(300, 150);
        TextSticker s = new TextSticker(RuntimeEnvironment.getApplication()).setDrawable(d).setText(text);
        // resizeText runs after setText so the type size fits the given text within the bounds.
        return s.resizeText();
    }

    /** {minX, minY, maxX, maxY, inked pixels, max alpha, reddish pixels} of what it draws. */
    private static int[] ink(TextSticker s) {
        Bitmap b = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        s.draw(new Canvas(b));
        // Minimums start at the bitmap size and maximums at -1, so a blank drawing leaves min
        // above max and a count of 0.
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
                    // Reddish means red exceeding blue by more than 100.
                    r[6] += Color.red(p) > Color.blue(p) + 100 ? 1 : 0;
                }
            }
        }
        return r;
    }

    @Test
    public void resizeFitsTheTextToTheBounds() {
        String long_ = "Double Tap to Edit text, a much longer line that has to wrap";
        int[] fitted = ink(sticker(long_));
        // The long text must wrap and shrink to stay between y 10 and y 139.
        assertTrue(fitted[1] >= 10 && fitted[3] < 140);
        int[] short_ = ink(sticker("Hi"));
        // A short word keeps a large type, more than 20 px tall.
        assertTrue(short_[3] - short_[1] > 20);
        TextSticker s = sticker(long_).setText("Hi").resizeText();
        // Resizing after swapping long text for "Hi" must give the same height as a fresh "Hi"
        // sticker, so the earlier shrink is not kept.
        assertEquals(short_[3] - short_[1], ink(s)[3] - ink(s)[1]);
        // Empty text draws no pixels.
        assertEquals(0, ink(s.setText(""))[4]);
    }

    @Test
    public void colourAndOpacityAreTheTexts() {
        TextSticker s = sticker("Hello");
        // The default is fully opaque and not reddish; red text must then give more than 50
        // reddish pixels.
        assertEquals(255, ink(s)[5]);
        assertEquals(0, ink(s)[6]);
        assertTrue(ink(s.setTextColor(Color.RED))[6] > 50);
        // setalph(100) caps alpha at about 100 (within 2), and a later colour change must keep
        // that cap; alpha 0 draws nothing.
        assertEquals(100, ink(s.setalph(100))[5], 2);
        assertEquals(100, ink(s.setTextColor(Color.BLUE))[5], 2);
        assertEquals(0, ink(s.setalph(0))[4]);
    }

    @Test
    public void alignmentPlacesTheLine() {
        TextSticker s = sticker("Hi");
        int[] centre = ink(s);
        // Centred text must have its midpoint within 8 px of x = 150; normal alignment starts left
        // of 40 and opposite alignment ends right of 260.
        assertEquals(150, (centre[0] + centre[2]) / 2f, 8);
        assertTrue(ink(s.setTextAlign(Layout.Alignment.ALIGN_NORMAL))[0] < 40);
        assertTrue(ink(s.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE))[2] > 260);
    }

    @Test
    public void typefaceChangesTheGlyphs() {
        TextSticker s = sticker("Hello");
        // A bold typeface must change the number of inked pixels.
        assertNotEquals(ink(s)[4], ink(s.setTypeface(Typeface.DEFAULT_BOLD))[4]);
    }

    @Test
    public void set3dDrawsAShadowAndRadiusZeroRemovesIt() {
        TextSticker s = sticker("Hello");
        int[] plain = ink(s);
        int[] shadow = ink(s.set3d(10, 0, 0, Color.RED));
        // With a first argument of 10, zero offsets and red, the shadow adds reddish pixels and
        // widens the ink leftward and downward; with 0 the count returns to the plain one.
        assertTrue(shadow[6] > 50 && shadow[0] < plain[0] && shadow[3] > plain[3]);
        assertEquals(plain[4], ink(s.set3d(0, 0, 0, Color.RED))[4]);
    }
}
