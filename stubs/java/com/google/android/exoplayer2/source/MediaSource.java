// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry here):
// a media source here only carries the Uri that the player hands on to MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    Uri getUri();
}
