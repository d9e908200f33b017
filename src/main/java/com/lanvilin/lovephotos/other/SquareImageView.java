/*
 * An ImageView that always measures itself as a square, taking the side length from the parent's
 * measure specs.
 */
package com.lanvilin.lovephotos.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(final Context context) {
        super(context);
    }

    public SquareImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final boolean widthExact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        // true when exactly one of the two dimensions is EXACTLY
        final boolean oneSideExact = widthExact ^ (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY);
        int size=0;
        // When exactly one side is fixed, that side sets the size. Example: width EXACTLY 300 and
        // height AT_MOST 500 give 300 × 300.
        if (oneSideExact) {
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                size = width;
            } else {
                size = height;
            }
        } else {
            // When both sides are exact, or neither is, the smaller size wins, e.g. 400 and 250
            // give 250 × 250. If either spec carries size 0, the view measures 0 × 0.
            size = Math.min(width, height);
        }
        setMeasuredDimension(size, size);
    }
}
