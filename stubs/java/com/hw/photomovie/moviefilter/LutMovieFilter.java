// Stand-in for com.hw.photomovie's lookup-table filter (not served by any registry here): each
// LutType is a fixed colour mapping computed per pixel instead of a lookup-table texture.
package com.hw.photomovie.moviefilter;

public class LutMovieFilter implements IMovieFilter {
    public enum LutType {A, B, C, D, E}

    private final LutType mType;

    public LutMovieFilter(LutType type) {
        mType = type;
    }

    @Override
    public int apply(int c) {
        int a = c & 0xff000000, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
        switch (mType) {
            case A: // red and blue swapped
                return a | (b << 16) | (g << 8) | r;
            case B: // negative
                return a | (~c & 0xffffff);
            case C: // channels rotated
                return a | (g << 16) | (b << 8) | r;
            case D: // contrast doubled around mid grey
                return a | (clamp(2 * r - 128) << 16) | (clamp(2 * g - 128) << 8) | clamp(2 * b - 128);
            default: // warm: more red, less blue
                return a | (clamp(r + 40) << 16) | (g << 8) | clamp(b - 40);
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
