// Stand-in for com.hw.photomovie's gray filter (not served by any registry here): luminance grey.
package com.hw.photomovie.moviefilter;

public class GrayMovieFilter implements IMovieFilter {
    @Override
    public int apply(int c) {
        int y = luma(c);
        return (c & 0xff000000) | (y << 16) | (y << 8) | y;
    }

    static int luma(int c) {
        return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
    }
}
