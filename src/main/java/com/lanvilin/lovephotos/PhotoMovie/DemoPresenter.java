/*
 * Holds the movie editor's state and drives the com.hw.photomovie player for the view given to
 * attachView. attachView must come first: it creates the player and sends the filter and
 * transition lists, built from the two enums by ordinal. onPhotoPick, onTransferSelect and
 * setMusic replace the movie or its music, and onFilterSelect replaces the filter. The latest
 * movie, filter and music are kept so saveVideo can record them to a new file and then open
 * ShareActivity with its path. detachView releases the player and drops both references.
 */
package com.lanvilin.lovephotos.PhotoMovie;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.hw.photomovie.MovieRecorder;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.moviefilter.IMovieFilter;
import com.lanvilin.lovephotos.Adpter.MovieFilterAdp;
import com.lanvilin.lovephotos.Adpter.MovieTransitionAdp;
import com.lanvilin.lovephotos.GS_Data.IntentData;
import com.lanvilin.lovephotos.PhotoMovie.widget.FilterItem;
import com.lanvilin.lovephotos.PhotoMovie.widget.FilterType;
import com.lanvilin.lovephotos.PhotoMovie.widget.TransferItem;
import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.ShareActivity;
import com.lanvilin.lovephotos.TransitionActivity;
import com.lanvilin.lovephotos.other.AppliNam;
import com.lanvilin.lovephotos.other.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the movie from the edited photos, applies the chosen filter, transition and music,
 * plays it on the view's GLTextureView and records it into Constant.MyCreation.
 */
public class DemoPresenter implements MovieFilterAdp.FilterCallback, MovieTransitionAdp.TransferCallback {
    // Indexed by FilterType ordinal.
    private static final int[] FILTER_IMGS = {R.drawable.movie_filter_none, R.drawable.movie_filter_cameo,
            R.drawable.movie_filter_gray, R.drawable.movie_filter_kuwahara, R.drawable.movie_filter_snow,
            R.drawable.movie_filter_lut1, R.drawable.movie_filter_lut2, R.drawable.movie_filter_lut3,
            R.drawable.movie_filter_lut4, R.drawable.movie_filter_lut5};
    /**
     * This must stay in the same order as FILTER_IMGS, with one entry for every FilterType
     * constant, because attachView indexes both arrays by ordinal.
     */
    private static final String[] FILTER_NAMES = {"None", "Cameo", "Gray", "Kuwahara", "Snow",
            "Lut 1", "Lut 2", "Lut 3", "Lut 4", "Lut 5"};
    // Indexed by PhotoMovie.Transition ordinal.
    private static final int[] TRANSFER_IMGS = {R.drawable.movie_trans_fade, R.drawable.movie_trans_slide_left,
            R.drawable.movie_trans_slide_up, R.drawable.movie_trans_zoom, R.drawable.movie_trans_wipe};
    /**
     * This follows the same rule as TRANSFER_IMGS, with one entry per PhotoMovie.Transition
     * constant.
     */
    private static final String[] TRANSFER_NAMES = {"Fade", "Slide Left", "Slide Up", "Zoom", "Wipe"};

    private IDemoView mDemoView;
    private PhotoMoviePlayer mPlayer;
    /**
     * The list is replaced with a copy on each pick, so later changes to the caller's list don't
     * reach the movie.
     */
    private ArrayList<String> mPhotos = new ArrayList<>();
    // The adapters check their first item before any tap: no filter and the first transition.
    private PhotoMovie.Transition mTransition = PhotoMovie.Transition.values()[0];
    /**
     * mFilter stays null until a filter is chosen, mMusicUri until setMusic, and mMovie until
     * onPhotoPick.
     */
    private IMovieFilter mFilter;
    private Uri mMusicUri;
    private PhotoMovie mMovie;
    /**
     * The loading dialog is shown by saveVideo and hidden in onRecordFinish.
     */
    private Dialog mLoading;

    public void attachView(IDemoView demoView) {
        mDemoView = demoView;
        // The player is bound to the view's GL surface. Every later call uses mPlayer.
        mPlayer = new PhotoMoviePlayer(demoView.getActivity(), demoView.getGLView());
        List<FilterItem> filters = new ArrayList<>();
        for (FilterType type : FilterType.values()) {
            filters.add(new FilterItem(FILTER_IMGS[type.ordinal()], FILTER_NAMES[type.ordinal()], type));
        }
        demoView.setFilters(filters);
        List<TransferItem> transfers = new ArrayList<>();
        for (PhotoMovie.Transition type : PhotoMovie.Transition.values()) {
            transfers.add(new TransferItem(TRANSFER_IMGS[type.ordinal()], TRANSFER_NAMES[type.ordinal()], type));
        }
        demoView.setTransfers(transfers);
    }

    public void detachView() {
        if (mPlayer != null) mPlayer.release();
        mPlayer = null;
        mDemoView = null;
    }

    /**
     * The movie shows the photos in the order given.
     */
    public void onPhotoPick(ArrayList<String> photos) {
        mPhotos = new ArrayList<>(photos);
        // The transition is a constructor argument, so a new movie is built for each change. It is
        // also kept for saveVideo.
        mMovie = new PhotoMovie(mPhotos, mTransition);
        mPlayer.setMovie(mMovie);
    }

    @Override
    public void onFilterSelect(FilterItem item) {
        // A new filter instance is created each time, and kept so the recording uses it.
        mFilter = item.initFilter();
        mPlayer.setFilter(mFilter);
    }

    @Override
    public void onTransferSelect(TransferItem item) {
        mTransition = item.type;
        // This rebuilds the movie with the same photos and the new transition.
        onPhotoPick(mPhotos);
    }

    public void setMusic(Uri uri) {
        mMusicUri = uri;
        // The music is kept for the recording as well as sent to the preview.
        mPlayer.setMusic(uri);
    }

    public void onPause() {
        mPlayer.pause();
    }

    public void onResume() {
        mPlayer.start();
    }

    /**
     * Records the movie with the overlay layer over every frame into a new file in MyCreation,
     * then opens ShareActivity on it.
     */
    public void saveVideo() {
        // The preview is paused while recording.
        mPlayer.pause();
        final Activity activity = mDemoView.getActivity();
        // mkdirs also creates any missing parent folders.
        if (!Constant.MyCreation.exists()) Constant.MyCreation.mkdirs();
        // The file is named by timestamp, with the extension MovieRecorder expects.
        final File out = new File(Constant.MyCreation, "Video_" + System.currentTimeMillis() + MovieRecorder.FILE_EXT);
        mLoading = Constant.ShowLoading(activity);
        final TextView msg = mLoading.findViewById(R.id.TV_DialogMsg);
        msg.setText("Saving Video...");
        // These are captured so selections made while saving don't change this recording.
        final PhotoMovie movie = mMovie;
        final IMovieFilter filter = mFilter;
        final Uri music = mMusicUri;
        // TransitionActivity captures the overlay layer into imgPath right after this call, so
        // the recording starts on the next turn of the main loop.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The output size comes from AppliNam. TransitionActivity.imgPath is read only
                // when this runs, after the overlay capture.
                new MovieRecorder(AppliNam.NeWidth, AppliNam.NeHeight).startRecord(activity, movie, filter, music,
                        TransitionActivity.imgPath, out, new MovieRecorder.OnRecordListener() {
                            @Override
                            public void onRecordProgress(int done, int total) {
                                // Multiplying before dividing keeps integer precision. 45 of 180
                                // frames gives 25%.
                                msg.setText("Saving Video... " + done * 100 / total + "%");
                            }

                            @Override
                            public void onRecordFinish(boolean success) {
                                // The dialog is hidden on both success and failure.
                                Constant.HideLoading(mLoading);
                                if (!success) {
                                    Toast.makeText(activity, "Video not saved", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                IntentData data = new IntentData();
                                data.setDataStr(out.getAbsolutePath());
                                // The path and the flag reach ShareActivity as IntentData under
                                // "mIntentData".
                                data.setDataBoln(true);
                                activity.startActivity(new Intent(activity, ShareActivity.class).putExtra("mIntentData", data));
                            }
                        });
            }
        });
    }
}
