// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry here):
// MediaPlayer picks its own tracks, so this holds nothing.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
