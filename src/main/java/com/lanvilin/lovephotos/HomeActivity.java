/*
 * Runs the home screen: when both storage permissions are already held, it copies a bundled audio
 * track and the theme overlay images out of the app's raw resources and assets into external
 * folders, then wires ad slots, a side drawer and two main actions. The go action passes the
 * storage check, opens a photo picker for up to 15 images, then a dialog that chooses one of two
 * output sizes, and then a background pass that turns each chosen path into a bitmap in the shared
 * AppliNam.mReadyImgBitmaps list before EditImageActivity opens. The static permission_dn records
 * which action asked for permission, so onRequestPermissionsResult can resume that action after a
 * grant. Theme extraction runs on its own thread and writes numbered PNG files under
 * Constant.Overly_Effect_Folder.
 */
package com.lanvilin.lovephotos;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanvilin.lovephotos.ImagePicker.PhotoPicker;
import com.lanvilin.lovephotos.SDK.Activity_More;
import com.lanvilin.lovephotos.SDK.Common;
import com.lanvilin.lovephotos.SDK.SingleClickListener;
import com.lanvilin.lovephotos.other.AppliNam;
import com.lanvilin.lovephotos.other.Constant;
import com.lanvilin.lovephotos.other.MethodClass;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class HomeActivity extends AppCompatActivity {

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult acts only on this
     * value. It differs from the picker's 233, so the two results cannot be mixed up.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    FrameLayout img_go;
    FrameLayout img_creation;

    /**
     * Asset paths of the current theme's first subfolder. DownloadTheme's worker thread replaces
     * this list for each theme, so after the loop it holds the last theme's paths only.
     */
    public ArrayList<String> arrayThemeList;
    /**
     * Same as arrayThemeList but for the theme's second subfolder, whose files are saved by
     * Save720ImagesPng.
     */
    public ArrayList<String> arrayThemeList720;
    /**
     * 0 means the go button asked for permission and 1 means the creations button did;
     * onRequestPermissionsResult reads it after a grant to pick the action to resume. It is
     * static, so it is shared by every instance of this activity.
     */
    public static int permission_dn = 0;

    private DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout pass already runs
        // without the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // File work runs here only when permission is already held; otherwise it waits until
        // onRequestPermissionsResult reports a grant, which runs the same copies.
        if (checkPermission()) {

            Constant.DeleteDirectory();
            DownloadRAW_Song();
            DownloadTheme();
        }

        AllAdsKeyPlace.LoadInterstitialAds(HomeActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(HomeActivity.this);

        AllCommonAds.NativeAdd(this, (ViewGroup) findViewById(R.id.nativeContainer), (ViewGroup) findViewById(R.id.rlBanner));
        AllCommonAds.NativeBannerAds(this, (ViewGroup) findViewById(R.id.nativeBannerContainer));

        img_go = findViewById(R.id.img_go);
        img_creation = findViewById(R.id.img_creation);

        img_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permission_dn = 0;
                if (!checkPermission()) {
                    requestPermission();
                } else {
                    requestPhotos();
                }
            }
        });


        img_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permission_dn = 1;
                // Show Saved Video
                if (!checkPermission()) {
                    requestPermission();
                } else {
                    startActivity(new Intent(HomeActivity.this, SaveVideoActivity.class));
                }
            }
        });

        LinearLayout llShare = findViewById(R.id.llShare);
        LinearLayout llRate = findViewById(R.id.llRate);
        LinearLayout llMore = findViewById(R.id.llMore);
        LinearLayout llHome = findViewById(R.id.llHome);

        drawerLayout = findViewById(R.id.drawerLayout);
        LinearLayout llPrivacy = findViewById(R.id.llPrivacy);

        ImageView img = findViewById(R.id.img);
        RelativeLayout img_gift = findViewById(R.id.img_gift);

        // Visibility is decided once, from the connection state at creation; it does not change
        // later if the network comes or goes.
        if (!Common.isNetworkConnected(HomeActivity.this)) {
            img_gift.setVisibility(View.INVISIBLE);
        } else {
            img_gift.setVisibility(View.VISIBLE);
        }

        AppPrefrence appPrefrence = new AppPrefrence(HomeActivity.this);

        // SingleClickListener is used instead of a plain listener, and the ad switch is read from
        // AppPrefrence at click time, so a setting changed after onCreate still applies. The value
        // "off" is compared ignoring case and opens Activity_More; any other value shows the SDK
        // promo dialog.
        img_gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(HomeActivity.this, Activity_More.class));
                } else {
                    AllCommonAds.SdkDialogAds(HomeActivity.this, R.drawable.promo);
                }
            }
        });

        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each drawer item closes the drawer first, so it is not left open behind the
                // screen or dialog that comes next.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Common.showPrivacyDialog(HomeActivity.this);
            }
        });

        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                // Opens Activity_Main with the extra "my_boolean_key" set to true.
                startActivity(new Intent(HomeActivity.this, Activity_Main.class).putExtra("my_boolean_key",true));
            }
        });

        // Toggles the drawer: opens it when closed and closes it when open.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                } else {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Common.shareApp(HomeActivity.this);
            }
        });

        llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                Common.rateApp(HomeActivity.this);
            }
        });

        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                startActivity(new Intent(HomeActivity.this, Activity_More.class));
            }
        });
    }

    /**
     * Does nothing beyond the base class; no dialog or worker thread started here is stopped on
     * destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //  Photo picker
    private void requestPhotos() {
        // This value must match the 233 checked in onActivityResult, or picked photos are never
        // processed.
        int reqCode = 233;
        // Asks for at most 15 photos, with no camera tile, no GIFs and no preview.
        PhotoPicker.builder()
                .setPhotoCount(15)
                .setShowCamera(false)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(HomeActivity.this, reqCode);
    }

    /**
     * Holds the format chooser from ShowFormatLoading; each call replaces it.
     */
    public Dialog dialog;
    /**
     * Holds the loading dialog from ImageProcessingAndSave, which hides it once every bitmap is
     * built.
     */
    public Dialog mDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful picker result that carries data; a cancelled pick or another
        // request code leaves the screen as it is.
        if (resultCode == RESULT_OK && requestCode == 233 && data != null) {
            // The paths come under the key "SELECTED_PHOTOS" and go straight to the format dialog.
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            ShowFormatLoading(photos);
        }
    }

    /**
     * Shows the output-format chooser for the picked photos. Any exception while building the
     * dialog is printed and the photos are dropped, so nothing is processed.
     */
    private void ShowFormatLoading(ArrayList<String> photos) {
        try {
            dialog = new Dialog(HomeActivity.this);
            dialog.setContentView(R.layout.formate_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // Defaults are written before any tap, so pressing Next at once gives INSTA_WHTS true
            // and EffectNo 1, which means 800 by 800. Cancelling the dialog leaves these defaults
            // set but starts no processing.
            AppliNam.INSTA_WHTS = true;
            AppliNam.EffectNo = 1;

            AppCompatImageView Img_selInsta = dialog.findViewById(R.id.Img_selInsta);
            AppCompatImageView Img_selWtsapp = dialog.findViewById(R.id.Img_selWtsapp);
            Img_selInsta.setImageResource(R.drawable.ic_formate_sel);
            Img_selWtsapp.setImageResource(R.drawable.ic_formate_unsel);

            RelativeLayout Img_DInsta = dialog.findViewById(R.id.Img_DInsta);
            RelativeLayout Img_DWtsapp = dialog.findViewById(R.id.Img_DWtsapp);
            // The two option rows keep INSTA_WHTS, EffectNo and the two check icons in step: the
            // first row sets true, 1 and the first icon; the second sets false, 2 and the second
            // icon.
            Img_DInsta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppliNam.INSTA_WHTS = true;
                    AppliNam.EffectNo = 1;
                    Img_selInsta.setImageResource(R.drawable.ic_formate_sel);
                    Img_selWtsapp.setImageResource(R.drawable.ic_formate_unsel);
                }
            });
            Img_DWtsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppliNam.INSTA_WHTS = false;
                    AppliNam.EffectNo = 2;
                    Img_selInsta.setImageResource(R.drawable.ic_formate_unsel);
                    Img_selWtsapp.setImageResource(R.drawable.ic_formate_sel);
                }
            });

            LinearLayout LL_FormateNxt = dialog.findViewById(R.id.LL_FormateNxt);
            LL_FormateNxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns the chosen format into the output size: true gives a square 800 by
                    // 800, false gives 1280 high by 720 wide.
                    if (AppliNam.INSTA_WHTS) {
                        AppliNam.NeHeight = 800;
                        AppliNam.NeWidth = 800;
                    } else {
                        AppliNam.NeHeight = 1280;
                        AppliNam.NeWidth = 720;
                    }
                    // Processing starts before the dialog is dismissed; ImageProcessingAndSave
                    // shows its own loading dialog.
                    ImageProcessingAndSave(photos);
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each picked path into a bitmap on a worker thread and then opens the editor. The
     * shared list is cleared first, on the UI thread, so bitmaps from an earlier run are not mixed
     * in; they are added in the order of the photos list, so index i in AppliNam.mReadyImgBitmaps
     * matches photos.get(i).
     */
    public void ImageProcessingAndSave(ArrayList<String> photos) {
        AppliNam.mReadyImgBitmaps.clear();
        mDialog = Constant.ShowLoading(HomeActivity.this);
        AppCompatTextView TV_DialogMsg = mDialog.findViewById(R.id.TV_DialogMsg);
        TV_DialogMsg.setText("Images Processing...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < photos.size(); i++) {
                    Log.e("imgc", "===done===" + i);
                    // MethodClass.getReadyBitmap is called with false for every photo; the editor
                    // is opened only after this loop has finished, so it sees the full list.
                    AppliNam.mReadyImgBitmaps.add(MethodClass.getReadyBitmap(photos.get(i), false));
                }
                // Dialog and activity calls must run on the main thread, so the work after the
                // loop is posted back with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs only after all bitmaps are in the list. A failed delete is
                            // printed and does not stop the editor from opening.
                            FileUtils.deleteDirectory(new File(Constant.USerSelImage.getAbsolutePath()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Constant.HideLoading(mDialog);
                        startActivity(new Intent(HomeActivity.this, EditImageActivity.class));
                    }
                });
            }
        }).start();

    }

    /**
     * True only when both write and read external storage are granted; one of them alone counts as
     * not permitted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        // The order here, write then read, is what onRequestPermissionsResult relies on when it
        // reads grantResults[0] as write and grantResults[1] as read.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            // Index 0 is write and index 1 is read, matching the order of the array passed to
            // requestPermissions.
            boolean writeExternalStorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readExternalStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // After a denial, a false rationale for both permissions means Android will not show
            // the prompt again, so only the settings screen can grant them.
            boolean rationale1 = shouldShowRequestPermissionRationale(permissions[0]);
            boolean rationale2 = shouldShowRequestPermissionRationale(permissions[1]);
            if (writeExternalStorageAccepted && readExternalStorageAccepted) {
                // On a grant the same file copies as in onCreate run, then permission_dn picks
                // what to resume: 0 opens the photo picker and 1 opens SaveVideoActivity.
                DownloadTheme();
                DownloadRAW_Song();
                if (permission_dn == 0) {
                    requestPhotos();
                } else if (permission_dn == 1) {
                    startActivity(new Intent(HomeActivity.this, SaveVideoActivity.class));
                }
            } else {
                if (!rationale1 && !rationale2) {
                    String message = "You need to allow access to the permissions. Without this permission you can't access your storage. Are you sure deny this permission?";
                    rePermissionDialog(message,
                            (dialog, which) -> {
                                // Opens this app's details page in system settings, built from a
                                // "package" URI holding getPackageName().
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            });
                } else {
                    // When at least one rationale may still be shown, the user is asked once more
                    // and OK sends the same request again under PERMISSION_REQUEST_CODE. Cancel
                    // does nothing, so the action waits until the next tap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE) ||
                                shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE)) {
                            showMessageOKCancel("You need to allow access to the permissions",
                                    (dialog, which) -> {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE,
                                                            READ_EXTERNAL_STORAGE},
                                                    PERMISSION_REQUEST_CODE);
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic OK/Cancel alert; only OK runs the given listener, Cancel just closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(HomeActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Same as showMessageOKCancel but with a title and the button texts "Give Permission" and
     * "Deny Permission".
     */
    private void rePermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(HomeActivity.this)
                .setTitle("Permission Denied")
                .setMessage(message)
                .setPositiveButton("Give Permission", okListener)
                .setNegativeButton("Deny Permission", null)
                .create()
                .show();
    }

    /**
     * Copies raw resource R.raw._2 to tempRaw.mp3 in Constant.App_AudioFolder, replacing any
     * earlier copy. Copy errors are printed and ignored, so the rest of onCreate still runs.
     */
    public void DownloadRAW_Song() {
        // mkdir makes a single level, so the main folder is made before the audio folder that sits
        // inside it.
        if (!Constant.MainFileFolder.exists()) {
            Constant.MainFileFolder.mkdir();
        }
        if (!Constant.App_AudioFolder.exists()) {
            Constant.App_AudioFolder.mkdir();
        }
        try {
            // The whole raw track is copied, so tempRaw.mp3 is as long as it; both streams are
            // closed.
            FileUtils.copyInputStreamToFile(getResources().openRawResource(R.raw._2), new File(Constant.App_AudioFolder, "tempRaw.mp3"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every theme's bundled images from assets to external storage on a worker thread, so
     * onCreate does not wait for it. For each name in Constant.themeListhum it saves thumb.png,
     * then the files of asset folders name/name1 and name/name2.
     */
    private void DownloadTheme() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String theme : Constant.themeListhum) {
                    arrayThemeList = new ArrayList<>();
                    arrayThemeList720 = new ArrayList<>();
                    SaveThumPng(MethodClass.getImageFromAssetsFile(HomeActivity.this, theme + "/thumb.png"), theme);
                    try {
                        // For a theme named abc, asset abc/abc1/x.png is listed as
                        // "abc/abc1/x.png" and saved by SaveImagesPng under its index in the
                        // listing, so the first file becomes abc/abc1/abc_000.png.
                        for (String file : HomeActivity.this.getAssets().list(theme + "/" + theme + "1")) {
                            arrayThemeList.add(theme + "/" + theme + "1" + File.separator + file);
                        }
                        for (String file2 : HomeActivity.this.getAssets().list(theme + "/" + theme + "2")) {
                            arrayThemeList720.add(theme + "/" + theme + "2" + File.separator + file2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int pos_ef = 0; pos_ef < arrayThemeList.size(); pos_ef++) {
                        Bitmap getbit_bt = MethodClass.getImageFromAssetsFile(HomeActivity.this, arrayThemeList.get(pos_ef));
                        SaveImagesPng(getbit_bt, pos_ef, theme);
                    }
                    for (int pos2 = 0; pos2 < arrayThemeList720.size(); pos2++) {
                        Save720ImagesPng(MethodClass.getImageFromAssetsFile(HomeActivity.this, arrayThemeList720.get(pos2)), pos2, theme);
                    }
                }
            }
        }).start();
    }

    /**
     * Writes one overlay bitmap as Overly_Effect_Folder/folder/folder1/folder_NNN.png, with NNN
     * the index padded to three digits. For folder abc and efNo 7 the file is
     * abc/abc1/abc_007.png. Errors are printed, not thrown, so one failed image does not stop the
     * theme loop.
     */
    public void SaveImagesPng(Bitmap _bmpEff, int efNo, String folder) {
        // mkdirs creates any missing parents, so the three checks succeed even when none of the
        // folders exist yet.
        if (!Constant.MainFileFolder.exists()) {
            Constant.MainFileFolder.mkdirs();
        }
        if (!Constant.Overly_Effect_Folder.exists()) {
            Constant.Overly_Effect_Folder.mkdirs();
        }
        File foldersss = new File(Constant.Overly_Effect_Folder, folder + "/" + folder + "1");
        if (!foldersss.exists()) {
            foldersss.mkdirs();
        }
        File resulted = new File(foldersss, String.format(folder + "_%03d.png", efNo));
        try {
            // An earlier file is deleted before writing so a new copy replaces it; PNG is
            // lossless, so the quality argument 100 has no effect on the output.
            if (resulted.exists()) {
                resulted.delete();
            }
            FileOutputStream fOut = new FileOutputStream(resulted);
            _bmpEff.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Same as SaveImagesPng but writes into the folder2 subfolder, for the second asset set of the
     * theme.
     */
    public void Save720ImagesPng(Bitmap _bmpEff, int efNo, String folder) {
        if (!Constant.MainFileFolder.exists()) {
            Constant.MainFileFolder.mkdirs();
        }
        if (!Constant.Overly_Effect_Folder.exists()) {
            Constant.Overly_Effect_Folder.mkdirs();
        }
        File foldersss = new File(Constant.Overly_Effect_Folder, folder + "/" + folder + "2");
        if (!foldersss.exists()) {
            foldersss.mkdirs();
        }
        File resulted = new File(foldersss, String.format(folder + "_%03d.png", efNo));
        try {
            if (resulted.exists()) {
                resulted.delete();
            }
            FileOutputStream fOut = new FileOutputStream(resulted);
            _bmpEff.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Writes the theme's thumbnail as Overly_Effect_Folder/folder/thumb.png, making the folders
     * first as the two methods above do.
     */
    public void SaveThumPng(Bitmap _bmpEff, String folder) {
        if (!Constant.MainFileFolder.exists()) {
            Constant.MainFileFolder.mkdirs();
        }
        if (!Constant.Overly_Effect_Folder.exists()) {
            Constant.Overly_Effect_Folder.mkdirs();
        }
        File foldersss = new File(Constant.Overly_Effect_Folder, folder);
        if (!foldersss.exists()) {
            foldersss.mkdirs();
        }
        File resulted = new File(foldersss, "thumb.png");
        try {
            if (resulted.exists()) {
                resulted.delete();
            }
            FileOutputStream fOut = new FileOutputStream(resulted);
            _bmpEff.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Back first closes an open drawer; otherwise it is handed to
     * AllAdsKeyPlace.ShowInterstitialAdsOnBack, and super.onBackPressed is never called in this
     * method.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(HomeActivity.this);
        }
    }

    /**
     * Static ad-timing state held at class level, so it outlives any one HomeActivity instance and
     * is shared by every caller.
     */
    public static CountDownTimer timer;
    public static boolean isAdDisplay = false;
    /**
     * HALF_MIN1 is 50 and HALF_MIN2 is 10000, both longs and both public and mutable.
     */
    public static long HALF_MIN1 = 50L;
    public static long HALF_MIN2 = 10000L;
}
