package com.lanvilin.lovephotos.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.sdk.ads.SdkController;
import com.sdk.ads.sdkData.AllHotlink;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the promo lists that SplashActivity fills and the state that the editor
 * screens share (output format and size, the processed photos).
 */
public class AppliNam extends SdkController {

    private static AppliNam instance;

    public List<AllHotlink> crossPlatformDatumList = new ArrayList<>();
    public List<AllHotlink> crossPlatformDatumListExtra = new ArrayList<>();

    // true: square 800x800 (EffectNo 1), false: 720x1280 (EffectNo 2); HomeActivity's format dialog sets them.
    public static boolean INSTA_WHTS = true;
    public static int EffectNo = 1;
    public static int NeWidth = 800;
    public static int NeHeight = 800;
    public static ArrayList<Bitmap> mReadyImgBitmaps = new ArrayList<>();
    // The effects are extracted at every start, so the movie editor first selects effect 0.
    public static boolean isDownloadEffect = true;

    public static AppliNam getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constant.SetFolders();
    }

    /**
     * Shown instead of the next screen while the server reports maintenance (CF "true"). It can't
     * be dismissed: Update opens the stored CURL and closes the screen, Exit closes the app.
     */
    public static void MaintanceDialog(final Activity activity) {
        final String url = new AppPrefrence(activity).getCURL();
        new AlertDialog.Builder(activity)
                .setTitle("Under Maintenance")
                .setMessage("The app is under maintenance. Please update or try again later.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.finish();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finishAffinity();
                    }
                })
                .show();
    }
}
