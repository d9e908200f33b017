/*
 * Keeps a list of stickers whose order is their stacking order, draws them over the children, and
 * lets touches select, drag, pinch and use corner icons on one selected sticker, handlingSticker.
 * A down is taken in onInterceptTouchEvent only when it lands on an icon of the selected sticker
 * or on any sticker. onTouchEvent then picks a mode that decides how each move and the up are
 * read. Every move builds moveMatrix from downMatrix, the matrix saved at the down or pinch start,
 * and apply() sets it, clamping into the view when constrained.
 */
package com.lanvilin.lovephotos.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that draws stickers over its children. One finger on a sticker selects it (the top one
 * under the finger) and drags it, two fingers scale and rotate it; the selected sticker shows a
 * border and three icons: delete (left-top), flip (right-top) and zoom/rotate (right-bottom).
 * Touches that hit no sticker or icon go to the children. Locked, it takes no touch and draws no
 * border or icons.
 */
public class StickerView extends FrameLayout {
    /** Flags for addSticker(Sticker, int): CENTER alone centres; TOP/BOTTOM and LEFT/RIGHT move it to that edge. */
    public static final int CENTER = 1, TOP = 2, BOTTOM = 4, LEFT = 8, RIGHT = 16;
    /** Directions for flipCurrentSticker. */
    public static final int FLIP_HORIZONTALLY = 1, FLIP_VERTICALLY = 2;

    /**
     * Touch modes: NONE ignores moves, DRAG translates, PINCH scales and rotates with two fingers,
     * ICON passes the gesture to currentIcon's event.
     */
    private static final int NONE = 0, DRAG = 1, PINCH = 2, ICON = 3;

    /**
     * Fired by: addSticker for onStickerAdded, a tap for onStickerClicked and
     * onStickerDoubleTapped, removeCurrentSticker for onStickerDeleted, the up after a drag for
     * onStickerDragFinished, a down on a sticker for onStickerTouchedDown, lifting a pinch finger
     * or the zoom icon for onStickerZoomFinished, flipCurrentSticker for onStickerFlipped;
     * removeAllStickers fires none.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    /** A round icon on a corner of the selected sticker (corner: index of its x in Sticker.getCorners). */
    static class Icon {
        final int corner, color;
        final String label;
        final StickerIconEvent event;

        Icon(int corner, int color, String label, StickerIconEvent event) {
            this.corner = corner;
            this.color = color;
            this.label = label;
            this.event = event;
        }
    }

    final List<Sticker> stickers = new ArrayList<>();
    /**
     * findIcon returns the first icon within the radius, so on a sticker small enough for icons to
     * overlap, the earlier icon in this array wins.
     */
    private final Icon[] icons = {
            new Icon(0, Color.rgb(211, 47, 47), "X", new DeleteIconEvent()),
            new Icon(2, Color.rgb(25, 118, 210), "<>", new FlipHorizontallyEvent()),
            new Icon(6, Color.rgb(56, 142, 60), "+", new StickerIconEvent() {
                // Nothing to do here: onTouchEvent has already saved downX, downY and downMatrix,
                // which zoomAndRotate reads on each move.
                @Override
                public void onActionDown(StickerView view, MotionEvent event) {
                }

                @Override
                public void onActionMove(StickerView view, MotionEvent event) {
                    view.zoomAndRotate(event);
                }

                @Override
                public void onActionUp(StickerView view, MotionEvent event) {
                    // The selection may have been cleared during the gesture, hence the null
                    // check.
                    if (view.listener != null && view.handlingSticker != null) {
                        view.listener.onStickerZoomFinished(view.handlingSticker);
                    }
                }
            })};
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both the drawn radius and the hit radius of the icons; 14dp gives 42px at a density of 3.
     */
    private final float iconRadius;
    private final int touchSlop, doubleTapTimeout;
    /**
     * The selected sticker's matrix at the down or pinch start; each move applies the whole offset
     * since then to it, not a delta on top of the last move.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * Scratch matrix reused for every move, so no Matrix is allocated per event.
     */
    private final Matrix moveMatrix = new Matrix();
    /**
     * The selected sticker or null; it alone gets the border, the icons and the gestures, and is
     * the target of removeCurrentSticker and flipCurrentSticker.
     */
    Sticker handlingSticker;
    OnStickerOperationListener listener;
    private Icon currentIcon;
    /**
     * The previous tap's sticker and time, read by onClick to detect a double tap.
     */
    private Sticker lastClicked;
    private long lastClickTime;
    /**
     * moved turns true once a drag passes the touch slop and stays true until the next down.
     */
    private boolean locked, constrained, moved;
    private int mode = NONE;
    /**
     * downX and downY hold the first finger's down point; the other four hold the fingers'
     * distance, angle and midpoint when a pinch starts.
     */
    private float downX, downY, oldDistance, oldRotation, midX, midY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        borderPaint.setColor(Color.rgb(255, 160, 0));
        borderPaint.setStrokeWidth(2 * density);
        iconPaint.setTextSize(12 * density);
        iconPaint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        // A redraw is needed because dispatchDraw leaves out the border and icons while locked.
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        // Takes effect at the next apply(); stickers already outside the view are not moved now.
        this.constrained = constrained;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, CENTER);
    }

    /** Scales the sticker to fit half the view and places it by the position flags. */
    public void addSticker(Sticker sticker, int position) {
        // Half the largest scale that fits: view 1080x1920 and sticker 540x540 give min(2, 3.56) /
        // 2 = 1, so w = h = 540.
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2;
        float w = sticker.getWidth() * scale, h = sticker.getHeight() * scale;
        // LEFT is tested before RIGHT and TOP before BOTTOM, so with both flags the first wins;
        // with neither the sticker is centred on that axis, and the example above lands at (270,
        // 690).
        float x = (position & LEFT) != 0 ? 0 : (position & RIGHT) != 0 ? getWidth() - w : (getWidth() - w) / 2;
        float y = (position & TOP) != 0 ? 0 : (position & BOTTOM) != 0 ? getHeight() - h : (getHeight() - h) / 2;
        // Scale first, then translate, so x and y become the view position of the scaled sticker's
        // left-top corner.
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate(x, y);
        stickers.add(sticker);
        // The new sticker becomes the selection and, being last in the list, is drawn on top.
        handlingSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Redraws a sticker that is in the view after its text or look was changed; false if it is not (deleted). */
    public boolean replace(Sticker sticker) {
        // Nothing is stored: the sticker draws from its own fields, so a redraw is all a change
        // needs.
        if (!stickers.contains(sticker)) {
            return false;
        }
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        Sticker sticker = handlingSticker;
        // remove returns false when the sticker is no longer in the list, and nothing is reported
        // then.
        if (sticker == null || !stickers.remove(sticker)) {
            return false;
        }
        handlingSticker = null;
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    /** Mirrors the current sticker about its centre: FLIP_HORIZONTALLY and/or FLIP_VERTICALLY. */
    public void flipCurrentSticker(int direction) {
        if (handlingSticker == null) {
            return;
        }
        // Both bits may be set to flip both ways; the listener is told whenever a sticker is
        // selected, even when direction has neither bit.
        if ((direction & FLIP_HORIZONTALLY) != 0) {
            handlingSticker.flippedHorizontally = !handlingSticker.flippedHorizontally;
        }
        if ((direction & FLIP_VERTICALLY) != 0) {
            handlingSticker.flippedVertically = !handlingSticker.flippedVertically;
        }
        if (listener != null) {
            listener.onStickerFlipped(handlingSticker);
        }
        invalidate();
    }

    /** Keeps each sticker's place and size relative to the view when the view is resized. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldw is 0 at the first layout, which has no old size to scale from. Scaling about the
        // origin by w/oldw moves and sizes each sticker in proportion: 1080 to 540 halves both.
        // Both axes use the width ratio.
        if (oldw > 0) {
            for (Sticker sticker : stickers) {
                sticker.matrix.postScale(w / (float) oldw, w / (float) oldw);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, then stickers in list order, so the last sticker is on top; findSticker
        // searches from the end to match.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || handlingSticker == null) {
            return;
        }
        // Corners come as left-top, right-top, left-bottom, right-bottom, so the lines join pairs
        // 0, 2, 6, 4 and back to 0 to trace the outline without a diagonal.
        float[] p = handlingSticker.getCorners();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
        for (Icon icon : icons) {
            float x = p[icon.corner], y = p[icon.corner + 1];
            iconPaint.setColor(icon.color);
            canvas.drawCircle(x, y, iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            // ascent is negative, so subtracting (ascent + descent) / 2 lowers the baseline by
            // half the glyph height and centres the label on the icon.
            canvas.drawText(icon.label, x, y - (iconPaint.ascent() + iconPaint.descent()) / 2, iconPaint);
        }
    }

    /**
     * Checks only the selected sticker's icons, by distance from each corner, so a hit can lie
     * outside the sticker's bounds.
     */
    Icon findIcon(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        float[] p = handlingSticker.getCorners();
        for (Icon icon : icons) {
            if (Math.hypot(x - p[icon.corner], y - p[icon.corner + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    /**
     * Searches from the end of the list, the top of the stack, so the topmost sticker under the
     * point wins.
     */
    Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** Takes a touch that starts on an icon or a sticker; any other touch deselects and goes to the children. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down can be taken; once it is, the gesture's later events go straight to
        // onTouchEvent.
        if (locked || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Icons are tested before stickers because they lie partly outside the sticker.
        if (findIcon(ev.getX(), ev.getY()) == null && findSticker(ev.getX(), ev.getY()) == null) {
            handlingSticker = null;
            invalidate();
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Locked, the view acts as a plain FrameLayout.
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                // findIcon needs a selection, so in ICON mode handlingSticker is not null.
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    mode = ICON;
                    downMatrix.set(handlingSticker.matrix);
                    currentIcon.event.onActionDown(this, event);
                    return true;
                }
                // A down that misses every icon reselects: the topmost sticker under it, or none.
                handlingSticker = findSticker(x, y);
                invalidate();
                if (handlingSticker == null) {
                    mode = NONE;
                    // Returning false on a down means no further events of this gesture arrive
                    // here.
                    return false;
                }
                mode = DRAG;
                downMatrix.set(handlingSticker.matrix);
                if (listener != null) {
                    listener.onStickerTouchedDown(handlingSticker);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger during a drag starts a pinch; a third finger, or a second
                // during an icon gesture, changes nothing.
                if (mode == DRAG && event.getPointerCount() == 2) {
                    mode = PINCH;
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    // Saved again so the pinch works from the matrix as it was when the pinch
                    // began, including the drag so far.
                    downMatrix.set(handlingSticker.matrix);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == ICON) {
                    currentIcon.event.onActionMove(this, event);
                } else if (mode == DRAG) {
                    // The sticker stays still until the finger leaves touchSlop, so a tap is not
                    // read as a tiny drag; once moved is set, small moves count.
                    if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                        return true;
                    }
                    moved = true;
                    moveMatrix.set(downMatrix);
                    // Whole offset since the down on the saved matrix: down at (100, 100), finger
                    // at (130, 140) moves the sticker by (30, 40).
                    moveMatrix.postTranslate(x - downX, y - downY);
                    apply(moveMatrix);
                } else if (mode == PINCH && event.getPointerCount() >= 2 && oldDistance > 0) {
                    // Fingers 100px apart at the start and 200px now give 2, applied with the
                    // angle change about the start midpoint.
                    float scale = distance(event) / oldDistance;
                    moveMatrix.set(downMatrix);
                    moveMatrix.postScale(scale, scale, midX, midY);
                    moveMatrix.postRotate(rotation(event) - oldRotation, midX, midY);
                    apply(moveMatrix);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == PINCH) {
                    // NONE ends the pinch, so the remaining finger neither drags nor taps on its
                    // up.
                    mode = NONE;
                    if (listener != null) {
                        listener.onStickerZoomFinished(handlingSticker);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == ICON) {
                    currentIcon.event.onActionUp(this, event);
                } else if (mode == DRAG && moved) {
                    if (listener != null) {
                        listener.onStickerDragFinished(handlingSticker);
                    }
                } else if (mode == DRAG) {
                    onClick(handlingSticker, event.getEventTime());
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture fires no finish and no click.
                mode = NONE;
                return true;
        }
        return true;
    }

    private void onClick(Sticker sticker, long time) {
        // Same sticker within doubleTapTimeout ms of the last tap: taps at 1000 and 1200 with a
        // 300 ms timeout make a double tap.
        boolean doubleTap = sticker == lastClicked && time - lastClickTime <= doubleTapTimeout;
        lastClicked = sticker;
        // After a double tap the time is set to 0, so a third quick tap starts a new pair.
        lastClickTime = doubleTap ? 0 : time;
        if (listener != null) {
            listener.onStickerClicked(sticker);
            // A double tap is reported as a click first, then as a double tap.
            if (doubleTap) {
                listener.onStickerDoubleTapped(sticker);
            }
        }
    }

    /** The zoom icon's move: scales and rotates the sticker about its centre as the finger moves from where it went down. */
    void zoomAndRotate(MotionEvent event) {
        // Scaling and rotating about the centre keep it in place, so it is read from the current
        // matrix on each move.
        float[] c = handlingSticker.getCenter();
        double oldLength = Math.hypot(downX - c[0], downY - c[1]);
        // A down exactly on the centre leaves no distance to divide by, so the move is ignored.
        if (oldLength == 0) {
            return;
        }
        // The finger's distance from the centre now over at the down: 100px then 150px gives 1.5.
        float scale = (float) (Math.hypot(event.getX() - c[0], event.getY() - c[1]) / oldLength);
        // The finger's angle change around the centre; atan2 in y-down view coordinates makes
        // positive clockwise on screen, as postRotate uses.
        float degrees = (float) Math.toDegrees(Math.atan2(event.getY() - c[1], event.getX() - c[0])
                - Math.atan2(downY - c[1], downX - c[0]));
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(scale, scale, c[0], c[1]);
        moveMatrix.postRotate(degrees, c[0], c[1]);
        apply(moveMatrix);
    }

    /** Sets the current sticker's matrix; constrained, moves it back so that its bounds lie in the view. */
    private void apply(Matrix matrix) {
        handlingSticker.matrix.set(matrix);
        if (constrained) {
            float[] p = handlingSticker.getCorners();
            // Axis-aligned bounds of the four corners, which may be rotated.
            float minX = Math.min(Math.min(p[0], p[2]), Math.min(p[4], p[6]));
            float maxX = Math.max(Math.max(p[0], p[2]), Math.max(p[4], p[6]));
            float minY = Math.min(Math.min(p[1], p[3]), Math.min(p[5], p[7]));
            float maxY = Math.max(Math.max(p[1], p[3]), Math.max(p[5], p[7]));
            // Left and top edges are tested first, so a sticker larger than the view keeps that
            // edge at 0: minX -20 gives dx 20, maxX 1100 in a 1080 view gives -20.
            float dx = minX < 0 ? -minX : maxX > getWidth() ? getWidth() - maxX : 0;
            float dy = minY < 0 ? -minY : maxY > getHeight() ? getHeight() - maxY : 0;
            handlingSticker.matrix.postTranslate(dx, dy);
        }
        invalidate();
    }

    private static float distance(MotionEvent e) {
        // Uses pointers 0 and 1, the first two fingers in the event.
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float rotation(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(0) - e.getY(1), e.getX(0) - e.getX(1)));
    }
}
