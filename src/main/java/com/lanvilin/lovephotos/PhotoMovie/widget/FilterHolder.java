package com.lanvilin.lovephotos.PhotoMovie.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A filter view holder of the recyclerView child
 */
public class FilterHolder extends RecyclerView.ViewHolder {

    /**
     * Adds no fields of its own; the item view is passed straight to the base holder.
     */
    public FilterHolder(View itemView) {
        super(itemView);
    }
}
