/*
 * Spaces RecyclerView children by setting left and right item offsets; the decoration draws
 * nothing of its own.
 */
package com.lanvilin.lovephotos.PhotoMovie.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public SpaceItemDecoration(int Space) {
        this.mSpace = Space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the item at adapter position 0 gets a left gap, and every item gets a right gap.
        // With mSpace 10 and three items the row reads 10, item, 10, item, 10, item, 10.
        if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition() == 0) {
            outRect.left = mSpace;
        }
        outRect.right = mSpace;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
