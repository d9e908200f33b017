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
        final int i = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? 1 : 0;
        // true when exactly one of the two dimensions is EXACTLY
        final boolean widthHeightEqual = (i ^ (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? 1 : 0)) != 0;
        int size=0;
        if (widthHeightEqual) {
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                size = width;
            } else {
                size = height;
            }
        } else {
            size = Math.min(width, height);
        }
        setMeasuredDimension(size, size);
    }
}
