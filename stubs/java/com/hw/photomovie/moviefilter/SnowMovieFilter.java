// Stand-in for com.hw.photomovie's snow filter (not served by any registry here): a plain
// whitening of every pixel (two fifths of the way to white), no falling flakes.
package com.hw.photomovie.moviefilter;

public class SnowMovieFilter implements IMovieFilter {
    @Override
    public int apply(int c) {
        int out = c & 0xff000000;
        for (int s = 0; s <= 16; s += 8) {
            int v = (c >> s) & 0xff;
            out |= (v + (255 - v) * 2 / 5) << s;
        }
        return out;
    }
}
