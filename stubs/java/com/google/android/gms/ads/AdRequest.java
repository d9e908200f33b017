// Stand-in for AdMob's AdRequest (com.google.android.gms.ads, not served by any registry here):
// an empty request; the ad's load answers by its ad unit id alone.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
