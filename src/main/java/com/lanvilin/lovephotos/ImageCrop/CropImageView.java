/*
 * Keeps a crop rectangle in view coordinates and turns it back into picture pixels on request.
 * setImageBitmap and onSizeChanged both call layoutImage, which needs a bitmap and a non-zero view
 * size, so the rectangles are set once both exist and are reset whenever either changes.
 * onTouchEvent picks a drag mode on ACTION_DOWN, stored in five boolean flags, applies it on each
 * ACTION_MOVE and clears it on ACTION_UP or ACTION_CANCEL. onDraw reads the same flags to decide
 * whether ON_TOUCH guidelines show. getCroppedImage reads mImageRect, so it gives the right region
 * only after layoutImage has run.
 */
package com.lanvilin.lovephotos.ImageCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop rectangle over it. Dragging inside the
 * rectangle moves it; dragging near an edge or a corner moves that edge or those two edges. The
 * rectangle never leaves the picture. Guidelines split it into thirds.
 */
public class CropImageView extends View {

    /**
     * CropImage's builder passes this enum as a Serializable intent extra, which every Java enum
     * supports.
     */
    public enum Guidelines {
        /** never shown */
        OFF,
        /** shown while the rectangle is being dragged */
        ON_TOUCH,
        /** always shown */
        ON
    }

    private Bitmap mBitmap;
    /**
     * Used when CropImageActivity receives no guidelines extra.
     */
    private Guidelines mGuidelines = Guidelines.ON_TOUCH;
    /**
     * mImageRect is where the scaled picture sits in view pixels. The clamps in onTouchEvent keep
     * mCropRect inside it.
     */
    private final RectF mImageRect = new RectF();
    private final RectF mCropRect = new RectF();
    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is how close a touch must be to an edge to grab it. It is 24dp, so 72px at density 3.
     */
    private final float mTouchRadius;
    /**
     * This is the smallest width or height that dragging an edge can leave. It is 40dp, so 120px
     * at density 3.
     */
    private final float mMinSize;
    /**
     * At most one of left/right and one of top/bottom is set at once, so a corner grab sets two
     * flags. mMoving is set only when no edge flag is.
     */
    private boolean mDragLeft, mDragTop, mDragRight, mDragBottom, mMoving;
    /**
     * The previous touch position, used for the delta of a move.
     */
    private float mLastX, mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMinSize = 40 * density;
        mDimPaint.setColor(0xAA000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(3 * density);
        mGuidePaint.setColor(0xAAFFFFFF);
        mGuidePaint.setStrokeWidth(density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        layoutImage();
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    /**
     * The part of the picture under the crop rectangle, in the picture's own pixels.
     */
    public Bitmap getCroppedImage() {
        // This is picture pixels per view pixel. For a 2000px-wide bitmap shown 1000px wide, scale
        // is 2, and a crop edge 100 view pixels right of the picture's left edge maps to pixel
        // 200.
        float scale = mBitmap.getWidth() / mImageRect.width();
        int left = Math.round((mCropRect.left - mImageRect.left) * scale);
        int top = Math.round((mCropRect.top - mImageRect.top) * scale);
        // Rounding can push left + width past the bitmap's width, so the width is capped at what
        // remains. The same applies to the height below.
        int width = Math.min(Math.round(mCropRect.width() * scale), mBitmap.getWidth() - left);
        int height = Math.min(Math.round(mCropRect.height() * scale), mBitmap.getHeight() - top);
        // createBitmap needs a positive width and height, so each is kept at least 1.
        return Bitmap.createBitmap(mBitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view's size is only known after layout, so the rectangles are also computed here.
        layoutImage();
    }

    // Fits the picture inside the view, centred, and starts the rectangle 10% in from its sides.
    private void layoutImage() {
        // Returning here is harmless, because the other of setImageBitmap or onSizeChanged calls
        // again once the missing part exists.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio makes the whole picture fit. For a 1080x1920 view and a 4000x3000
        // bitmap, scale is 0.27, the picture is 1080x810, and its top is (1920-810)/2 = 555.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        mCropRect.set(mImageRect);
        // Insetting by a tenth on each side leaves 80% of each dimension. Any earlier user crop is
        // discarded here.
        mCropRect.inset(w / 10, h / 10);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || mImageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        // With EVEN_ODD fill, the part of the picture outside the crop is covered once and dimmed.
        // The crop area is covered twice and stays clear.
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(mImageRect, Path.Direction.CW);
        outside.addRect(mCropRect, Path.Direction.CW);
        canvas.drawPath(outside, mDimPaint);
        // With ON_TOUCH, the guidelines appear only while a drag flag or mMoving is set.
        if (mGuidelines == Guidelines.ON || (mGuidelines == Guidelines.ON_TOUCH && (mMoving || mDragLeft || mDragTop || mDragRight || mDragBottom))) {
            for (int i = 1; i < 3; i++) {
                // i = 1 and 2 give lines at one and two thirds of each side.
                float x = mCropRect.left + mCropRect.width() * i / 3;
                float y = mCropRect.top + mCropRect.height() * i / 3;
                canvas.drawLine(x, mCropRect.top, x, mCropRect.bottom, mGuidePaint);
                canvas.drawLine(mCropRect.left, y, mCropRect.right, y, mGuidePaint);
            }
        }
        canvas.drawRect(mCropRect, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float r = mTouchRadius;
                // An edge counts only when the touch is alongside it, within r of the rectangle's
                // span. The span is stretched by r at both ends so corners can be grabbed.
                boolean inX = x > mCropRect.left - r && x < mCropRect.right + r;
                boolean inY = y > mCropRect.top - r && y < mCropRect.bottom + r;
                mDragLeft = inY && Math.abs(x - mCropRect.left) < r;
                // When the rectangle is narrower than 2r, both vertical edges can be in reach. The
                // left edge wins, so one horizontal drag moves only one edge. Top wins over bottom
                // in the same way.
                mDragRight = inY && !mDragLeft && Math.abs(x - mCropRect.right) < r;
                mDragTop = inX && Math.abs(y - mCropRect.top) < r;
                mDragBottom = inX && !mDragTop && Math.abs(y - mCropRect.bottom) < r;
                // Moving applies only to a touch inside the rectangle that grabbed no edge.
                mMoving = !(mDragLeft || mDragRight || mDragTop || mDragBottom) && mCropRect.contains(x, y);
                mLastX = x;
                mLastY = y;
                invalidate();
                // Returning false here means the view receives none of the rest of this gesture.
                return mMoving || mDragLeft || mDragRight || mDragTop || mDragBottom;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mMoving) {
                    // dx is clamped between the gap on the left (≤ 0) and the gap on the right (≥
                    // 0). With crop left 110, picture left 100 and a drag of -30, dx becomes -10.
                    float dx = clamp(x - mLastX, mImageRect.left - mCropRect.left, mImageRect.right - mCropRect.right);
                    float dy = clamp(y - mLastY, mImageRect.top - mCropRect.top, mImageRect.bottom - mCropRect.bottom);
                    mCropRect.offset(dx, dy);
                }
                if (mDragLeft) {
                    // Edges follow the absolute touch position. For a corner, two of these four
                    // blocks run in the same event.
                    mCropRect.left = clamp(x, mImageRect.left, mCropRect.right - mMinSize);
                }
                if (mDragRight) {
                    mCropRect.right = clamp(x, mCropRect.left + mMinSize, mImageRect.right);
                }
                if (mDragTop) {
                    mCropRect.top = clamp(y, mImageRect.top, mCropRect.bottom - mMinSize);
                }
                if (mDragBottom) {
                    mCropRect.bottom = clamp(y, mCropRect.top + mMinSize, mImageRect.bottom);
                }
                // The last position is updated on every move, though only mMoving uses it.
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flags also hides ON_TOUCH guidelines on the redraw.
                mMoving = mDragLeft = mDragTop = mDragRight = mDragBottom = false;
                invalidate();
                return true;
        }
        return false;
    }

    /**
     * When min exceeds max, min wins.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
