package com.lanvilin.lovephotos.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picked photo and scales it to fit inside AppliNam.NeWidth x AppliNam.NeHeight, keeping
 * its proportions.
 */
public class CompressImage {

    /**
     * @param s a file path (from the picker) or a Uri string, "file://..." or "content://..." (from
     *          the crop screen)
     * @return the scaled photo, or null when it can't be read
     */
    public static Bitmap compressImage(String s) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = open(s);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // A large photo is read at a power-of-two fraction that is still at least the target size.
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= AppliNam.NeWidth || options.outHeight / (options.inSampleSize * 2) >= AppliNam.NeHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = open(s);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min((float) AppliNam.NeWidth / bitmap.getWidth(), (float) AppliNam.NeHeight / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.min(AppliNam.NeWidth, Math.max(1, Math.round(bitmap.getWidth() * scale))), Math.min(AppliNam.NeHeight, Math.max(1, Math.round(bitmap.getHeight() * scale))), true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static InputStream open(String s) throws IOException {
        if (s.startsWith("content:")) {
            return AppliNam.getInstance().getContentResolver().openInputStream(Uri.parse(s));
        }
        return new FileInputStream(s.startsWith("file:") ? Uri.parse(s).getPath() : s);
    }
}
