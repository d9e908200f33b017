// Stand-in for com.hw.photomovie's Kuwahara (painterly) filter (not served by any registry here):
// a plain posterize to four levels a channel instead of the neighbourhood smoothing.
package com.hw.photomovie.moviefilter;

public class KuwaharaMovieFilter implements IMovieFilter {
    @Override
    public int apply(int c) {
        return (c & 0xff000000) | (c & 0xc0c0c0) | 0x202020;
    }
}
