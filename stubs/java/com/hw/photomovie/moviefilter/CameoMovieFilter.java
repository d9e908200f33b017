// Stand-in for com.hw.photomovie's cameo filter (not served by any registry here): a plain
// warm monotone (sepia-like) from each pixel's luminance, no relief.
package com.hw.photomovie.moviefilter;

public class CameoMovieFilter implements IMovieFilter {
    @Override
    public int apply(int c) {
        int y = GrayMovieFilter.luma(c);
        return (c & 0xff000000) | (y << 16) | ((y * 7 / 8) << 8) | (y * 5 / 8);
    }
}
