package com.lanvilin.lovephotos.StickerView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Touch rules of StickerView on a 400x400 view; a 100x100 sticker is added as 200x200. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private final List<String> calls = new ArrayList<>();
    private StickerView view;
    private boolean childTouched;
    private long time = 1000;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        view = new StickerView(context);
        View child = new View(context);
        child.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                childTouched = true;
                return true;
            }
        });
        view.addView(child, new FrameLayout.LayoutParams(-1, -1));
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 400, 400);
        view.setOnStickerOperationListener((StickerView.OnStickerOperationListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{StickerView.OnStickerOperationListener.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(method.getName().replace("onSticker", ""));
                        return null;
                    }
                }));
    }

    static Sticker square(int color, int size) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setSize(size, size);
        return new DrawableSticker(d);
    }

    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time += 20, action, x, y, 0));
    }

    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    private void assertCorners(Sticker s, float... expected) {
        assertArrayEquals(expected, s.getCorners(), 0.5f);
    }

    private int pixel(int x, int y) {
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    @Test
    public void touchSelectsTheTopStickerUnderTheFingerAndAMissGoesToTheChildren() {
        Sticker a = square(Color.RED, 100);
        Sticker b = square(Color.BLUE, 100);
        view.addSticker(a);
        view.addSticker(b, StickerView.TOP | StickerView.LEFT);
        assertCorners(b, 0, 0, 200, 0, 0, 200, 200, 200);
        calls.clear();

        drag(150, 150, 150, 150);
        assertSame(b, view.handlingSticker);
        drag(250, 250, 250, 250);
        assertSame(a, view.handlingSticker);
        assertEquals(Arrays.asList("TouchedDown", "Clicked", "TouchedDown", "Clicked"), calls);
        assertFalse(childTouched);

        drag(350, 40, 350, 40);
        assertNull(view.handlingSticker);
        assertTrue(childTouched);
        assertEquals(4, calls.size());
    }

    @Test
    public void dragMovesDoubleTapIsReportedAndConstrainedKeepsInside() {
        Sticker a = square(Color.RED, 100);
        view.addSticker(a);
        calls.clear();
        drag(200, 200, 250, 180);
        assertCorners(a, 150, 80, 350, 80, 150, 280, 350, 280);
        assertEquals(Arrays.asList("TouchedDown", "DragFinished"), calls);

        calls.clear();
        drag(250, 180, 253, 182); // within the touch slop: a tap, the sticker stays
        drag(250, 180, 250, 180);
        time += 1000;
        drag(250, 180, 250, 180);
        assertEquals(Arrays.asList("TouchedDown", "Clicked", "TouchedDown", "Clicked", "DoubleTapped",
                "TouchedDown", "Clicked"), calls);
        assertCorners(a, 150, 80, 350, 80, 150, 280, 350, 280);

        view.setConstrained(true);
        drag(250, 180, 390, 100);
        assertCorners(a, 200, 0, 400, 0, 200, 200, 400, 200);
    }

    private MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[1].id = 1;
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = x0;
        c[0].y = y0;
        c[1].x = x1;
        c[1].y = y1;
        return MotionEvent.obtain(0, time += 20, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void iconsFlipZoomAndDeleteAndPinchScales() {
        Bitmap half = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(half);
        canvas.drawColor(Color.RED);
        canvas.clipRect(50, 0, 100, 100);
        canvas.drawColor(Color.BLUE);
        Sticker a = new DrawableSticker(new android.graphics.drawable.BitmapDrawable(view.getResources(), half));
        view.addSticker(a);
        assertEquals(Color.RED, pixel(120, 200));
        calls.clear();

        drag(300, 100, 300, 100); // flip icon, right-top
        assertEquals(Color.BLUE, pixel(120, 200));
        assertCorners(a, 100, 100, 300, 100, 100, 300, 300, 300);

        drag(300, 300, 200, 482.84f); // zoom icon, right-bottom: twice as far, 45 degrees on
        assertEquals(200, a.getCorners()[0], 0.5f);
        assertEquals(-82.84f, a.getCorners()[1], 0.5f);
        assertEquals(Arrays.asList("Flipped", "ZoomFinished"), calls);

        Sticker b = square(Color.GREEN, 100);
        view.addSticker(b);
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, 150, 200, 0));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 250, 200));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 200, 300, 200));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200));
        touch(MotionEvent.ACTION_UP, 100, 200);
        assertCorners(b, 0, 0, 400, 0, 0, 400, 400, 400);

        calls.clear();
        drag(0, 0, 0, 0); // delete icon, left-top
        assertEquals(Arrays.asList(a), view.stickers);
        assertEquals(Arrays.asList("Deleted"), calls);
    }

    @Test
    public void lockedViewTakesNoTouchAndDrawsNoBorderOrIcons() {
        Sticker a = square(Color.RED, 100);
        view.addSticker(a);
        assertEquals(Color.rgb(211, 47, 47), pixel(92, 92)); // delete icon outside the sticker
        assertTrue(Color.alpha(pixel(200, 99)) > 0); // border above the top edge

        view.setLocked(true);
        assertEquals(0, pixel(92, 92));
        assertEquals(0, pixel(200, 99));
        assertEquals(Color.RED, pixel(200, 200));
        calls.clear();
        drag(200, 200, 250, 250);
        drag(100, 100, 100, 100);
        assertCorners(a, 100, 100, 300, 100, 100, 300, 300, 300);
        assertEquals(1, view.stickers.size());
        assertTrue(calls.isEmpty());
        assertTrue(childTouched);
    }

    @Test
    public void replaceSwapsTheCurrentStickerKeepingItsMatrix() {
        Sticker a = square(Color.RED, 100);
        Sticker b = square(Color.BLUE, 100);
        view.addSticker(a, StickerView.BOTTOM | StickerView.RIGHT);
        view.addSticker(b);
        drag(350, 350, 350, 350);
        Sticker c = square(Color.GREEN, 50);
        assertTrue(view.replace(c));
        assertCorners(c, 200, 200, 300, 200, 200, 300, 300, 300);
        assertEquals(Arrays.asList(c, b), view.stickers);

        view.replace(b); // already shown: only redrawn
        assertEquals(Arrays.asList(c, b), view.stickers);
    }
}
