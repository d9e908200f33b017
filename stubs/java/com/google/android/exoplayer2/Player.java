// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry here):
// the repeat-mode constant the app sets.
package com.google.android.exoplayer2;

public interface Player {

    int REPEAT_MODE_ALL = 2;
}
