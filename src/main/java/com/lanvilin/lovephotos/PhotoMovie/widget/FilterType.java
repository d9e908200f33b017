/*
 * The filter choices that FilterItem.initFilter understands; NONE means no filter at all.
 */
package com.lanvilin.lovephotos.PhotoMovie.widget;

public enum FilterType {

    NONE, CAMEO, GRAY, KUWAHARA, SNOW,
    LUT1, LUT2, LUT3, LUT4, LUT5
}
