// Stand-in for com.hw.photomovie's movie player (not served by any registry here): loops the
// movie's frames at PhotoMovie.FPS onto the GLTextureView with a Canvas (no GL) and plays the
// soundtrack with android.media.MediaPlayer (silent if the platform cannot play it).
package com.hw.photomovie;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.moviefilter.IMovieFilter;
import com.hw.photomovie.render.GLTextureView;

/**
 * start posts mTick on the main looper, which draws the current frame when the view is available,
 * steps mFrame modulo the frame count and reposts itself every 500 ms until pause removes it;
 * setMusic's looping MediaPlayer starts only while playing.
 */
public class PhotoMoviePlayer {
    private final Context mContext;
    private final GLTextureView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PhotoMovie mMovie;
    private IMovieFilter mFilter;
    private MediaPlayer mMusic;
    private int mFrame;
    private boolean mPlaying;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mMovie != null && mMovie.getFrameCount() > 0) {
                if (mView.isAvailable()) {
                    mView.drawFrame(mMovie.renderFrame(mFrame, mFilter, null, mView.getWidth(), mView.getHeight()));
                }
                mFrame = (mFrame + 1) % mMovie.getFrameCount();
            }
            mHandler.postDelayed(this, 1000 / PhotoMovie.FPS);
        }
    };

    public PhotoMoviePlayer(Context context, GLTextureView view) {
        mContext = context;
        mView = view;
    }

    /** Plays the given movie from its first frame. */
    public void setMovie(PhotoMovie movie) {
        mMovie = movie;
        mFrame = 0;
    }

    public void setFilter(IMovieFilter filter) {
        mFilter = filter;
    }

    public void setMusic(Uri uri) {
        releaseMusic();
        mMusic = new MediaPlayer();
        try {
            mMusic.setDataSource(mContext, uri);
            mMusic.setLooping(true);
            mMusic.prepare();
            if (mPlaying) mMusic.start();
        } catch (Exception e) {
            releaseMusic();
        }
    }

    public void start() {
        if (mPlaying) return;
        mPlaying = true;
        mHandler.post(mTick);
        if (mMusic != null) mMusic.start();
    }

    public void pause() {
        mPlaying = false;
        mHandler.removeCallbacks(mTick);
        if (mMusic != null && mMusic.isPlaying()) mMusic.pause();
    }

    public void release() {
        pause();
        releaseMusic();
    }

    private void releaseMusic() {
        if (mMusic != null) mMusic.release();
        mMusic = null;
    }
}
