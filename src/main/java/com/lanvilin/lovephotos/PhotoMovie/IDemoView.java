/*
 * The editor screen implements this. DemoPresenter calls setFilters and setTransfers once in
 * attachView, and uses getActivity and getGLView for the player, dialogs and intents.
 */
package com.lanvilin.lovephotos.PhotoMovie;

import android.app.Activity;

import com.hw.photomovie.render.GLTextureView;
import com.lanvilin.lovephotos.PhotoMovie.widget.FilterItem;
import com.lanvilin.lovephotos.PhotoMovie.widget.TransferItem;

import java.util.List;

/**
 * The movie editor screen as DemoPresenter sees it.
 */
public interface IDemoView {
    GLTextureView getGLView();

    void setFilters(List<FilterItem> filters);

    void setTransfers(List<TransferItem> transfers);

    Activity getActivity();
}
