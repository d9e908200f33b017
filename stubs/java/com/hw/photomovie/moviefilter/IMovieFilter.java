// Stand-in for com.hw.photomovie's movie filter interface (not served by any registry here):
// a filter maps each ARGB pixel of a movie frame on the CPU (no GL shaders).
package com.hw.photomovie.moviefilter;

public interface IMovieFilter {
    int apply(int argb);
}
