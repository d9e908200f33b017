/*
 * Checks StickerView touch rules on a fixed 400x400 layout with one child that fills it. setUp
 * measures and lays out the view, gives the child a touch listener that records whether events
 * reached it, and installs a proxy listener that logs each callback name, minus its onSticker
 * prefix, into calls. Tests drive synthetic drags on an advancing clock, then compare sticker
 * corners, the selected sticker, the child flag and the callback log.
 */
package com.lanvilin.lovephotos.StickerView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Touch rules on a 400x400 view; a 100x100 sticker is added as 200x200, centred at (100,100)-(300,300). */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    /**
     * Callback names in order; for example onStickerClicked is logged as Clicked.
     */
    private final List<String> calls = new ArrayList<>();
    private StickerView view;
    /**
     * Set when the child receives a touch, meaning the sticker view let the event through.
     */
    private boolean childTouched;
    /**
     * Event clock; the 20 ms step keeps consecutive drags within double-tap timing unless a test
     * adds 1000.
     */
    private long time = 1000;

    @Before
    public void setUp() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        View child = new View(view.getContext());
        child.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return childTouched = true;
            }
        });
        // -1 is MATCH_PARENT for both dimensions, so the child covers the whole view.
        view.addView(child, -1, -1);
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 400, 400);
        // A dynamic proxy answers every listener method by logging its name and returning null,
        // which suits void callbacks.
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

    /**
     * A red drawable with an intrinsic size of 100x100, used as the sticker under test.
     */
    private static Sticker square() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.RED);
        d.setSize(100, 100);
        return new DrawableSticker(d);
    }

    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time += 20, action, x, y, 0));
    }

    /**
     * Down, a midpoint move, the end move and up; with equal start and end points the drag acts as
     * a tap.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    /** Left-top and right-bottom corners. */
    private static void assertBox(Sticker s, float... expected) {
        float[] p = s.getCorners();
        // Compares only the left-top and right-bottom corners, within 0.5 px.
        assertArrayEquals(expected, new float[]{p[0], p[1], p[6], p[7]}, 0.5f);
    }

    @Test
    public void touchSelectsTheTopStickerUnderTheFingerAndAMissOrALockLeavesItToTheChildren() {
        Sticker a = square(), b = square();
        view.addSticker(a);
        // Added at TOP|LEFT, b spans (0,0)-(200,200) and overlaps a in (100,100)-(200,200), where
        // b lies on top.
        view.addSticker(b, StickerView.TOP | StickerView.LEFT);
        assertBox(b, 0, 0, 200, 200);
        calls.clear();

        // At (150,150) both stickers cover the point and the later-added b wins; at (250,250) only
        // a is there.
        drag(150, 150, 150, 150);
        assertSame(b, view.handlingSticker);
        drag(250, 250, 250, 250);
        assertSame(a, view.handlingSticker);
        assertEquals(Arrays.asList("TouchedDown", "Clicked", "TouchedDown", "Clicked"), calls);
        assertFalse(childTouched);

        // (350,40) lies outside both stickers, so the selection clears and the event reaches the
        // child with no callback.
        drag(350, 40, 350, 40);
        assertNull(view.handlingSticker);
        assertTrue(childTouched);
        assertEquals(4, calls.size());

        childTouched = false;
        // While locked, neither a drag on a nor a tap on its zoom corner moves it, no callback
        // fires and the touches reach the child.
        view.setLocked(true);
        drag(250, 250, 300, 300);
        drag(300, 300, 300, 300); // where a's zoom icon would be
        assertBox(a, 100, 100, 300, 300);
        assertEquals(4, calls.size());
        assertTrue(childTouched);
    }

    @Test
    public void dragMovesPastTheSlopDoubleTapIsTimedAndConstrainedKeepsInside() {
        Sticker a = square();
        view.addSticker(a);
        calls.clear();
        // A drag of (+50,-20) moves the box from (100,100)-(300,300) to (150,80)-(350,280).
        drag(200, 200, 250, 180);
        assertBox(a, 150, 80, 350, 280);
        assertEquals(Arrays.asList("TouchedDown", "DragFinished"), calls);

        calls.clear();
        drag(250, 180, 253, 182); // within the touch slop: a tap, the sticker stays
        // These events are spaced only 20 ms apart, so this tap pairs with the previous one as a
        // double tap; adding 1000 ms makes the next tap a plain click again.
        drag(250, 180, 250, 180);
        time += 1000;
        drag(250, 180, 250, 180);
        assertEquals(Arrays.asList("TouchedDown", "Clicked", "TouchedDown", "Clicked", "DoubleTapped",
                "TouchedDown", "Clicked"), calls);
        assertBox(a, 150, 80, 350, 280);

        // Unconstrained, a drag of (+140,-80) would give (290,0)-(490,200); constrained, the right
        // edge stops at 400, giving (200,0)-(400,200).
        view.setConstrained(true);
        drag(250, 180, 390, 100);
        assertBox(a, 200, 0, 400, 200);
    }

    @Test
    public void iconsFlipZoomAndDelete() {
        Sticker a = square(), b = square();
        view.addSticker(a);
        calls.clear();
        drag(300, 100, 300, 100); // flip icon, right-top
        assertTrue(a.flippedHorizontally);
        drag(300, 300, 200, 482.84f); // zoom icon, right-bottom: twice as far, 45 degrees on
        // From centre (200,200), the corner vector (100,100) becomes (0,282.84): scale 2 and
        // rotation +45 degrees, so the left-top offset (-100,-100) becomes (0,-282.84), i.e. the
        // corner (200,-82.84).
        float[] p = a.getCorners();
        assertArrayEquals(new float[]{200, -82.84f}, new float[]{p[0], p[1]}, 0.5f);
        assertEquals(Arrays.asList("Flipped", "ZoomFinished"), calls);

        // Adding b selects it, so the delete icon at its left-top (100,100) removes b and leaves
        // a.
        view.addSticker(b);
        calls.clear();
        drag(100, 100, 100, 100); // delete icon, left-top
        assertEquals(Arrays.asList(a), view.stickers);
        assertEquals(Arrays.asList("Deleted"), calls);
    }
}
