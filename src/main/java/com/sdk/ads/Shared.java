package com.sdk.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's own stored data: the promo ads list of the config server (as Gson JSON) and the
 * package name it was received for.
 */
public class Shared {
    private final SharedPreferences sp;

    public Shared(Context context) {
        sp = context.getSharedPreferences("Shared", Context.MODE_PRIVATE);
    }

    public void setDashboardAPIData(String json) {
        sp.edit().putString("DashboardAPIData", json).apply();
    }

    public void setPackageName(String packageName) {
        sp.edit().putString("PackageName", packageName).apply();
    }
}
