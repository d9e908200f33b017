/*
 * Static helpers for a photo-editing flow: turning a laid-out view into a fixed-size PNG,
 * preparing a picked photo as a blurred or centered canvas, listing asset images and frames,
 * ordering effect folders, checking connectivity, and wrapping string encryption. Saving runs
 * saveImage → createBitmapFromView → saveImageFile → getFilename. Photo preparation runs
 * getReadyBitmap → CompressImage.compressImage → BitmapCenter or BitmapSquare, and both of those
 * use AdjustCenterCropImage and ApplyBlur. Every rendering method sizes its output from the shared
 * AppliNam.NeWidth and AppliNam.NeHeight, so those must be set before any of them runs.
 */
package com.lanvilin.lovephotos.other;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class MethodClass {
    /**
     * Any exception from constructing Script_Dec or decrypting is printed and swallowed, so the
     * result is null on failure. The plaintext bytes become a String in the platform default
     * charset.
     */
    public static String DecryptStr(String s) {
        try {
            return new String(new Script_Dec().decrypt(s));
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hex-encodes the bytes from Script_Enc.encrypt. As in DecryptStr, any exception gives null
     * instead of propagating.
     */
    public static String EncryptStr(String s) {
        try {
            return Script_Enc.bytesToHex(new Script_Enc().encrypt(s));
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the absolute paths of the given files, leaving out any .zip entries, which are
     * deleted from disk instead of listed. Files not in Constant.themeListhum come first and theme
     * files come last, each group newest first.
     */
    public static ArrayList<String> OvertlyEffectListLoad(File[] list) {
        ArrayList<String> allArrayList = new ArrayList<>();
        ArrayList themeList = new ArrayList(Arrays.asList(Constant.themeListhum));

        ArrayList<String> themeEffectList = new ArrayList<>();
        ArrayList<String> normalEffectList = new ArrayList<>();

        // Sorts the caller's array in place by last-modified time, newest first. The grouping
        // below keeps this order inside each group.
        Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        for (File file : list) {
            // A .zip entry is never returned: it is deleted if it exists, and a failed delete is
            // silently ignored.
            if (file.getAbsolutePath().endsWith(".zip")) {
                File deleteFile = new File(Uri.fromFile(new File(file.getAbsolutePath())).getPath());
                if (deleteFile.exists()){
                    if (deleteFile.delete()){
                        Log.e("SortingTheme", "**************11");
                    }
                }
            }else {
                // Matching uses the bare file name, not the path, against the theme list.
                if (themeList.contains(file.getName())){
                    themeEffectList.add(file.getAbsolutePath());
                }else {
                    normalEffectList.add(file.getAbsolutePath());
                }
            }
        }

        // Example: files a (newest), t1 (a theme name), b (oldest) give [a, b, t1].
        allArrayList.addAll(normalEffectList);
        allArrayList.addAll(themeEffectList);

        return allArrayList;
    }

    /**
     * Returns true only when an active network exists and either the mobile or the Wi-Fi network
     * reports connected or connecting. With no active connection it also shows the exit dialog.
     */
    public static boolean isConnected(final Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Mobile is checked first. If the active network is some other type and neither of
            // these is connected, the result is false and no dialog is shown.
            if (mobile != null && mobile.isConnectedOrConnecting())
                return true;
            else return wifi != null && wifi.isConnectedOrConnecting();
        } else {
            // The dialog does not block, so false is returned at once and the activity finishes
            // only when the user presses Ok.
            ShowNetworkDialog(activity).show();
            return false;
        }
    }

    /**
     * Lists the asset folder s and returns each entry as s/name, ready for AssetManager.open. An
     * IOException gives an empty array.
     */
    public static String[] AssetImageLoad(final Activity activity, final String s) {
        String[] stringArray = new String[0];
        try {
            String[] list = activity.getAssets().list(s);
            // A null listing is passed straight through, so callers can get null as well as an
            // empty array.
            if (list == null) {
                return list;
            }
            ArrayList<String> arrayList = new ArrayList<>();
            for (String str : list) {
                // Example: s = "stickers" with entry a.png gives "stickers/a.png".
                arrayList.add(s + "/" + str);
            }
            return arrayList.toArray(new String[arrayList.size()]);
        } catch (IOException e) {
            e.printStackTrace();
            return stringArray;
        }
    }

    /**
     * Renders the frame layout to an AppliNam.NeWidth × NeHeight bitmap and saves it. Returns the
     * PNG path, or null if writing fails.
     */
    public static String saveImage(FrameLayout frameLayout, Activity activity) {
        return saveImageFile(createBitmapFromView(frameLayout), activity);
    }

    /**
     * Writes the bitmap as PNG to a new file named by getFilename. Try-with-resources closes the
     * stream on both the success and the failure path.
     */
    public static String saveImageFile(Bitmap bitmap, Activity activity) {
        String filename = getFilename(activity);
        try (FileOutputStream out = new FileOutputStream(filename)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A null return tells the caller that the save failed.
            return null;
        }
        return filename;
    }

    /**
     * Creates Constant.SSImgFolder on first use, then names the file after the current time in
     * milliseconds, as <folder>/<millis>.png.
     */
    private static String getFilename(Activity activity) {
        File file = Constant.SSImgFolder;
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
    }

    /**
     * Draws the view at its measured size, then scales it to cover an AppliNam.NeWidth × NeHeight
     * bitmap. The result is centered, and whatever overflows is cropped.
     */
    public static Bitmap createBitmapFromView(View view) {
        // In a ConstraintLayout the view keeps its params: they hold the editor's 1:1 or 9:16 ratio.
        if (!(view.getParent() instanceof ConstraintLayout)) {
            // New layout params only take effect at the next layout pass. This capture still uses
            // the measured size from the previous pass.
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // The view must already be measured: a measured width or height of zero makes
        // Bitmap.createBitmap throw.
        Bitmap viewBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(viewBitmap));
        float width = AppliNam.NeWidth;
        float height = AppliNam.NeHeight;
        // Cover scale takes the larger of the two ratios so that both sides reach the target.
        // Example: a 540×540 view into 1080×1920 gives max(2.0, 3.56) = 3.56. That is a 1920×1920
        // image at left = −420, top = 0, so 420 px is cut from each side.
        float max = Math.max(width / viewBitmap.getWidth(), height / viewBitmap.getHeight());
        float scaledWidth = viewBitmap.getWidth() * max;
        float scaledHeight = max * viewBitmap.getHeight();
        float left = (width - scaledWidth) / 2.0f;
        float top = (height - scaledHeight) / 2.0f;
        RectF rectF = new RectF(left, top, scaledWidth + left, scaledHeight + top);
        Bitmap outputBitmap = Bitmap.createBitmap(AppliNam.NeWidth, AppliNam.NeHeight, viewBitmap.getConfig());
        // A null source rect draws the whole view bitmap into rectF. Parts that fall outside the
        // output bitmap are clipped.
        new Canvas(outputBitmap).drawBitmap(viewBitmap, null, rectF, null);
        return outputBitmap;
    }

    /**
     * Decodes an asset image. Returns null if the asset cannot be opened or decoded, because
     * decode errors are caught and the bitmap stays null.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String path) {
        Bitmap bitmap = null;
        try {
            InputStream stream = context.getResources().getAssets().open(path);
            try {
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Works like AssetImageLoad, but AppliNam.INSTA_WHTS chooses the folder: "frames" when true,
     * "frames2" otherwise. Each path is prefixed with that folder.
     */
    public static String[] AssetFrameLoad(final Activity activity) {
        String[] stringArray = new String[0];
        try {
            if (AppliNam.INSTA_WHTS){
                String[] list = activity.getAssets().list("frames");
                // A null listing is returned as null. An IOException gives an empty array.
                if (list == null) {
                    return list;
                }
                ArrayList<String> arrayList = new ArrayList<>();
                for (String str : list) {
                    arrayList.add("frames/" + str);
                }
                return arrayList.toArray(new String[arrayList.size()]);
            }else {
                String[] list = activity.getAssets().list("frames2");
                if (list == null) {
                    return list;
                }
                ArrayList<String> arrayList = new ArrayList<>();
                for (String str : list) {
                    arrayList.add("frames2/" + str);
                }
                return arrayList.toArray(new String[arrayList.size()]);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return stringArray;
        }
    }

    /**
     * Reads the Settings.Secure string stored under "android_id" through the context's
     * ContentResolver.
     */
    public static String GetAndroidId(Context applicationContext) {
        return Settings.Secure.getString(applicationContext.getContentResolver(), "android_id");
    }

    /**
     * Builds the no-connection dialog but does not show it. Its Ok button finishes the given
     * activity.
     */
    private static AlertDialog.Builder ShowNetworkDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        return builder;
    }

    /**
     * Loads and compresses the image at path s. With b true it returns a blurred cover-fit canvas;
     * with b false it returns the photo centered over that blurred canvas. Both results are
     * AppliNam.NeWidth × NeHeight.
     */
    public static Bitmap getReadyBitmap(String s, boolean b) {
        Bitmap compressImage = CompressImage.compressImage(s);
        Bitmap bitmapCenter;
        if (b)
            bitmapCenter = BitmapCenter(compressImage);
        else
            bitmapCenter = BitmapSquare(compressImage);

        // Asks the VM to collect the intermediate bitmaps from compression, cropping and blurring.
        // The returned bitmap does not depend on this call.
        System.gc();
        return bitmapCenter;
    }

    /**
     * Produces the photo at its own pixel size, centered over a blurred cover-fit copy of itself.
     * A photo already exactly NeWidth × NeHeight is returned unchanged, with no blur.
     */
    private static Bitmap BitmapSquare(Bitmap bitmapPhoto) {
        Bitmap createBitmap = Bitmap.createBitmap(AppliNam.NeWidth, AppliNam.NeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        final float getWidthOrg = bitmapPhoto.getWidth();
        final float getHeightOrg = bitmapPhoto.getHeight();
        boolean isWidthHeightResizePhoto = false;
        // createBitmap is replaced by the input itself, so the caller gets the same Bitmap object
        // back.
        if (bitmapPhoto.getWidth() == AppliNam.NeWidth && bitmapPhoto.getHeight() == AppliNam.NeHeight) {
            createBitmap = bitmapPhoto;
            isWidthHeightResizePhoto = true;
        } else {
            // The destination rect has the photo's own size, so nothing is scaled; the photo is
            // placed at (W − w)/2, (H − h)/2. Example: 800×600 onto 1080×1080 lands at (140,
            // 240)–(940, 840). A photo larger than the canvas gets negative offsets and is
            // clipped.
            if (bitmapPhoto.getWidth() < bitmapPhoto.getHeight()) {
                canvas.drawBitmap(bitmapPhoto, new Rect(0, 0, bitmapPhoto.getWidth(), bitmapPhoto.getHeight()), new Rect((createBitmap.getWidth() - ((int) getWidthOrg)) / 2, (createBitmap.getHeight() - ((int) getHeightOrg)) / 2, (createBitmap.getWidth() + ((int) getWidthOrg)) / 2, (createBitmap.getHeight() + ((int) getHeightOrg)) / 2), null);
            } else {
                canvas.drawBitmap(bitmapPhoto, new Rect(0, 0, bitmapPhoto.getWidth(), bitmapPhoto.getHeight()), new Rect((createBitmap.getWidth() - ((int) getWidthOrg)) / 2, (createBitmap.getHeight() - ((int) getHeightOrg)) / 2, (createBitmap.getWidth() + ((int) getWidthOrg)) / 2, (createBitmap.getHeight() + ((int) getHeightOrg)) / 2), null);
            }
            canvas.save();
            canvas.restore();
        }

        if (isWidthHeightResizePhoto)
            return createBitmap;

        // A fresh bitmap receives the blurred background first and the centered layer second.
        Bitmap resultBitmap = Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);
        Paint pa1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_ATOP draws the centered layer only where the background has alpha, and it keeps the
        // background's alpha. Transparent margins around the photo therefore leave the blur
        // visible.
        pa1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        // The photo is first cover-cropped to the output size and then blurred, so the background
        // fills the whole canvas.
        Bitmap newBitmap = AdjustCenterCropImage(bitmapPhoto, AppliNam.NeWidth, AppliNam.NeHeight);
        Bitmap blurBitmapy = ApplyBlur(newBitmap);
        resultCanvas.drawBitmap(blurBitmapy, 0f, 0f, null);
        resultCanvas.drawBitmap(createBitmap, 0,
                0, pa1);
        pa1.setXfermode(null);
        return resultBitmap;
    }

    /**
     * Returns only the blurred cover-fit crop of the photo, redrawn onto a new NeWidth × NeHeight
     * bitmap. No sharp copy of the photo is drawn.
     */
    private static Bitmap BitmapCenter(Bitmap bitmapPhoto) {
        Bitmap createBitmap = Bitmap.createBitmap(AppliNam.NeWidth, AppliNam.NeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);

        Bitmap newBitmap = AdjustCenterCropImage(bitmapPhoto, AppliNam.NeWidth, AppliNam.NeHeight);
        Bitmap blurBitmapy = ApplyBlur(newBitmap);
        canvas.drawBitmap(blurBitmapy, 0f, 0f, null);

        return createBitmap;
    }

    /**
     * Scales srcBmp to cover dstWidth × dstHeight, centers it and crops the overflow. An input
     * that is already that size is returned as is, not copied.
     */
    private static Bitmap AdjustCenterCropImage(Bitmap srcBmp, int dstWidth, int dstHeight) {
        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        if (width == dstWidth && height == dstHeight) {
            return srcBmp;
        }

        // Example: 1000×500 into 1080×1080 gives ratio max(1.08, 2.16) = 2.16, so the image is
        // 2160×1080, drawn at left = −540, top = 0.
        float ratio = Math.max(dstWidth / (width * 1.0f), dstHeight / (height * 1.0f));
        float scaledWidth = width * ratio;
        float scaledHeight = ratio * height;
        float left = (dstWidth - scaledWidth) / 2;
        float top = (dstHeight - scaledHeight) / 2;

        RectF rectF = new RectF(left, top, scaledWidth + left, scaledHeight + top);
        Bitmap croppedBitmap = Bitmap.createBitmap(dstWidth, dstHeight, srcBmp.getConfig());
        new Canvas(croppedBitmap).drawBitmap(srcBmp, null, rectF, null);
        return croppedBitmap;
    }

    // Stack blur: a horizontal pass into per-channel buffers, then a vertical pass back into the pixels
    private static Bitmap ApplyBlur(Bitmap sentBitmap) {
        // With SCALE at 1 the scaled bitmap keeps the input size. RADIUS 20 gives a window of 41
        // pixels.
        float SCALE =1;
        int RADIUS = 20;
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * SCALE), Math.round(sentBitmap.getHeight() * SCALE), false);
        // The mutable copy is what gets blurred and returned, so setPixels never writes into
        // sentBitmap.
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int lastX = width - 1;
        int lastY = height - 1;
        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];
        // Holds clamped neighbour offsets. The first row fills it with x offsets that every row
        // reuses; the first column then refills it with row offsets (y × width) for the vertical
        // pass. It is sized for the longer side.
        int[] edgeIndex = new int[Math.max(width, height)];
        // The weights 21 − |i| for i = −20..20 sum to 21 + 2 × (1 + … + 20) = 441, so
        // divideTable[s] = s / 441 turns a weighted sum into the weighted mean. The largest
        // possible sum, 255 × 441 = 112455, stays below the table size.
        int[] divideTable = new int[112896];
        for (int i = 0; i < 112896; i++) {
            divideTable[i] = i / 441;
        }
        // Ring buffer of the 41 window entries, one RGB triple each, shared by both passes.
        int[][] stack = new int[41][3];
        int outIndex = 0;
        int rowStart = 0;
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            for (int i = -RADIUS; i <= RADIUS; i++) {
                // Pixels left of the row start clamp to index 0, so the first pixel fills the 21
                // slots for i ≤ 0. On the right, indices clamp to lastX for narrow images.
                int pixel = pixels[rowStart + Math.min(lastX, Math.max(i, 0))];
                int[] entry = stack[i + RADIUS];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0x00ff00) >> 8;
                entry[2] = pixel & 255;
                int weight = 21 - Math.abs(i);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                // outSum holds the left half including the center (i ≤ 0), and inSum holds the
                // right half. Each step moves weight between the two.
                if (i > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = RADIUS;
            for (int x = 0; x < width; x++) {
                // Writes the mean for x, then slides the window: subtracting outSum lowers every
                // left-half weight by one, which drops the oldest entry from the sum.
                red[outIndex] = divideTable[redSum];
                green[outIndex] = divideTable[greenSum];
                blue[outIndex] = divideTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                // The slot RADIUS behind the pointer holds the leftmost entry. It is removed from
                // outSum and overwritten with the incoming pixel at x + 21, clamped to lastX.
                int[] entry = stack[((stackPointer - RADIUS) + 41) % 41];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (y == 0) {
                    edgeIndex[x] = Math.min(x + RADIUS + 1, lastX);
                }
                int pixel = pixels[rowStart + edgeIndex[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0x00ff00) >> 8;
                entry[2] = pixel & 255;
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                // After the pointer advances, its entry becomes the new center, so it moves from
                // inSum to outSum.
                stackPointer = (stackPointer + 1) % 41;
                entry = stack[stackPointer % 41];
                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];
                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];
                outIndex++;
            }
            rowStart += width;
        }
        int x = 0;
        while (x < width) {
            int i = -RADIUS;
            int offset = width * i;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            while (i <= RADIUS) {
                // Rows above the top clamp to row 0 through Math.max(0, offset).
                int index = Math.max(0, offset) + x;
                int[] entry = stack[i + RADIUS];
                entry[0] = red[index];
                entry[1] = green[index];
                entry[2] = blue[index];
                int weight = 21 - Math.abs(i);
                redSum += red[index] * weight;
                greenSum += green[index] * weight;
                blueSum += blue[index] * weight;
                if (i > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                // offset stops advancing at the last row, so for images shorter than the window
                // the bottom row is repeated.
                if (i < lastY) {
                    offset += width;
                }
                i++;
            }
            int stackPointer = RADIUS;
            int pixelIndex = x;
            int y = 0;
            while (y < height) {
                // Only RGB comes from the vertical sums. Each pixel keeps its original alpha byte.
                pixels[pixelIndex] = (pixels[pixelIndex] & 0xff000000) | (divideTable[redSum] << 16) | (divideTable[greenSum] << 8) | divideTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[((stackPointer - RADIUS) + 41) % 41];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (x == 0) {
                    // In the vertical pass, edgeIndex holds row start offsets, clamped to the last
                    // row.
                    edgeIndex[y] = Math.min(y + RADIUS + 1, lastY) * width;
                }
                int index = x + edgeIndex[y];
                entry[0] = red[index];
                entry[1] = green[index];
                entry[2] = blue[index];
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % 41;
                entry = stack[stackPointer];
                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];
                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];
                pixelIndex += width;
                y++;
            }
            x++;
        }
        // Writes the blurred pixels into the copy, which is the bitmap returned.
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }
}
