/*
 * Data-binding IDs, where _all, with value 0, denotes all bindable properties.
 */
package com.lanvilin.lovephotos;

public class BR {
    public static final int _all = 0;
}
