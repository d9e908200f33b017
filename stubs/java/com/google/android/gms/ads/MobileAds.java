// Stand-in for AdMob's MobileAds (not served by any registry here): initialize only records the
// app id it was called with; the stand-in ads need no set-up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String initializedAppId;

    public static void initialize(Context context, String applicationId) {
        initializedAppId = applicationId;
    }
}
