// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry here):
// only local files are played, so nothing is measured.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
