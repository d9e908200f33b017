/*
 * One entry in the editor's transition list: its drawable, its label and the PhotoMovie.Transition
 * that onTransferSelect applies.
 */
package com.lanvilin.lovephotos.PhotoMovie.widget;

import com.hw.photomovie.PhotoMovie;

public class TransferItem {

    public int imgRes;

    public String name;

    public PhotoMovie.Transition type;

    public TransferItem(int imgRes, String name, PhotoMovie.Transition type) {
        this.imgRes = imgRes;
        this.name = name;
        this.type = type;
    }
}
