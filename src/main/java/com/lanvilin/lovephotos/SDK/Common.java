/*
 * Static helpers with no shared state. Each action that needs a screen takes the calling Activity,
 * and store links are built from that activity's package name.
 */
package com.lanvilin.lovephotos.SDK;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.app.AlertDialog;

import com.lanvilin.lovephotos.R;

/**
 * Network check, rate/share/privacy actions of the drawers and promo screens, and the promo
 * grid's fade-in.
 */
public class Common {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This gives false when there is no ConnectivityManager or no active network.
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void rateApp(Activity activity) {
        try {
            // The market: scheme opens a store app. If no app handles it,
            // ActivityNotFoundException falls back to the web link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Make videos from your photos with " + activity.getString(R.string.app_name) + ": " + storeLink(activity));
        // createChooser makes the system show the app list every time, rather than a remembered
        // default.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * The OK button has a null listener, so it only dismisses the dialog.
     */
    public static void showPrivacyDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_policy_title)
                .setMessage(R.string.privacy_policy_text)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void setFadeAnimation(View view) {
        // The view fades from fully transparent to opaque over 500 ms.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    private static String storeLink(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }
}
