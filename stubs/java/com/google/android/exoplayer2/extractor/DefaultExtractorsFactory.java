// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry here):
// MediaPlayer picks its own extractor, so this holds nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
