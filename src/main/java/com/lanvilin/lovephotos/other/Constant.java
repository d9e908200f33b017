package com.lanvilin.lovephotos.other;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;

import com.lanvilin.lovephotos.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * The app's folders on the device's shared storage, the bundled overlay themes and the loading
 * dialog.
 */
public class Constant {

    // One folder per theme in assets: thumb.png, <name>1/ (square frames), <name>2/ (9:16 frames).
    public static String[] themeListhum = {"theme_love", "theme_heart", "theme_star"};

    public static File MainFileFolder;
    public static File App_AudioFolder;
    public static File AppAudioFile;
    public static File Overly_Effect_Folder;
    public static File USerSelImage;
    public static File SSImgFolder;
    public static File DCIMFolder;
    public static File MyCreation;

    /**
     * Set when the app starts, from the storage the device has then. Each folder is one level
     * below its parent, as the callers create them with mkdir.
     */
    public static void SetFolders() {
        MainFileFolder = new File(Environment.getExternalStorageDirectory(), "LovePhotos");
        App_AudioFolder = new File(MainFileFolder, "Audio");
        AppAudioFile = new File(App_AudioFolder, "tempRaw.mp3");
        Overly_Effect_Folder = new File(MainFileFolder, "Effects");
        USerSelImage = new File(MainFileFolder, "SelectedImages");
        SSImgFolder = new File(MainFileFolder, "Screenshots");
        DCIMFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        MyCreation = new File(DCIMFolder, "LovePhotos");
    }

    public static Dialog ShowLoading(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void HideLoading(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Removes the extracted copies (the sound track and the overlay themes) before they are
     * extracted again.
     */
    public static void DeleteDirectory() {
        try {
            FileUtils.deleteDirectory(Overly_Effect_Folder);
            FileUtils.deleteDirectory(App_AudioFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
