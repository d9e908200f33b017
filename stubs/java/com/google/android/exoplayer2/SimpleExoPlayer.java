// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry here):
// a player that hands playback on to the platform's android.media.MediaPlayer: prepare sets the
// data source from the media source's Uri, playWhenReady starts it once prepared, REPEAT_MODE_ALL
// (or a LoopingMediaSource) loops, the video goes to the view's surface, release releases.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

public class SimpleExoPlayer implements Player {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;
    private boolean playWhenReady;
    private boolean loopingSource;
    private int repeatMode;
    private SurfaceHolder surfaceHolder;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mediaPlayer.setDisplay(null);
        }
    };

    SimpleExoPlayer() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
    }

    public void prepare(MediaSource mediaSource) {
        loopingSource = mediaSource instanceof LoopingMediaSource;
        try {
            // Only the Uri's path reaches MediaPlayer in this stub, so only local files play, and
            // a failure is just logged. ExoPlayer itself also plays content and network Uris and
            // reports errors to its listeners.
            mediaPlayer.setDataSource(mediaSource.getUri().getPath());
            mediaPlayer.setLooping(loopingSource || repeatMode == REPEAT_MODE_ALL);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("SimpleExoPlayer", "Cannot play " + mediaSource.getUri(), e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        mediaPlayer.setLooping(loopingSource || repeatMode == REPEAT_MODE_ALL);
    }

    /**
     * A null holder throws here in this stub, whereas ExoPlayer takes null to clear the video
     * surface.
     */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        holder.addCallback(surfaceCallback);
        Surface surface = holder.getSurface();
        if (surface != null && surface.isValid()) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void release() {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        prepared = false;
        mediaPlayer.release();
    }
}
