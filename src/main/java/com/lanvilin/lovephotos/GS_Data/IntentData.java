package com.lanvilin.lovephotos.GS_Data;

import java.io.Serializable;

/**
 * Extra handed between screens under "mIntentData": a string (e.g. a video path) and a flag.
 */
public class IntentData implements Serializable {

    private String dataStr;
    private boolean dataBoln;

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public boolean isDataBoln() {
        return dataBoln;
    }

    public void setDataBoln(boolean dataBoln) {
        this.dataBoln = dataBoln;
    }
}
