/*
 * Pairs a preview image resource and a display name with a FilterType, and turns that type into a
 * PhotoMovie filter when asked.
 */
package com.lanvilin.lovephotos.PhotoMovie.widget;

import com.hw.photomovie.moviefilter.CameoMovieFilter;
import com.hw.photomovie.moviefilter.GrayMovieFilter;
import com.hw.photomovie.moviefilter.IMovieFilter;
import com.hw.photomovie.moviefilter.KuwaharaMovieFilter;
import com.hw.photomovie.moviefilter.LutMovieFilter;
import com.hw.photomovie.moviefilter.SnowMovieFilter;

public class FilterItem {

    public int imgRes;

    public String name;

    public FilterItem(int imgRes, String name, FilterType filterType) {
        this.imgRes = imgRes;
        this.name = name;
        this.type = filterType;
    }

    public FilterType type;

    /**
     * Builds a new filter object on every call, so callers never share one instance. LUT1 to LUT5
     * map in order to lookup tables A to E. NONE, or any type not listed, returns null, and
     * callers must read null as no filter. A null type throws NullPointerException at the switch.
     */
    public IMovieFilter initFilter() {
        switch (type) {
            case SNOW:
                return new SnowMovieFilter();
            case GRAY:
                return new GrayMovieFilter();
            case KUWAHARA:
                return new KuwaharaMovieFilter();
            case CAMEO:
                return new CameoMovieFilter();
            case LUT1:
                return new LutMovieFilter(LutMovieFilter.LutType.A);
            case LUT2:
                return new LutMovieFilter(LutMovieFilter.LutType.B);
            case LUT3:
                return new LutMovieFilter(LutMovieFilter.LutType.C);
            case LUT4:
                return new LutMovieFilter(LutMovieFilter.LutType.D);
            case LUT5:
                return new LutMovieFilter(LutMovieFilter.LutType.E);
            case NONE:
            default:
                return null;
        }
    }
}
