package com.lanvilin.lovephotos.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picked photo and scales it to fit inside AppliNam.NeWidth x AppliNam.NeHeight, keeping
 * its proportions, turned upright as its EXIF orientation says.
 */
public class CompressImage {

    /**
     * @param s a file path (from the picker) or a Uri string, "file://..." or "content://..." (from
     *          the crop screen)
     * @return the scaled photo, or null when it can't be read
     */
    public static Bitmap compressImage(String s) {
        try {
            int rotation = 0;
            InputStream in = open(s);
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
            in.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = open(s);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            boolean turned = rotation % 180 != 0;
            int width = turned ? options.outHeight : options.outWidth;
            int height = turned ? options.outWidth : options.outHeight;
            // A large photo is read at a power-of-two fraction that is still at least the target size.
            options.inSampleSize = 1;
            while (width / (options.inSampleSize * 2) >= AppliNam.NeWidth || height / (options.inSampleSize * 2) >= AppliNam.NeHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = open(s);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }

            width = turned ? bitmap.getHeight() : bitmap.getWidth();
            height = turned ? bitmap.getWidth() : bitmap.getHeight();
            float scale = Math.min((float) AppliNam.NeWidth / width, (float) AppliNam.NeHeight / height);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            matrix.postScale(scale, scale);
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Rounding can leave one pixel over the bounds.
            if (result.getWidth() > AppliNam.NeWidth || result.getHeight() > AppliNam.NeHeight) {
                result = Bitmap.createScaledBitmap(result, Math.min(result.getWidth(), AppliNam.NeWidth), Math.min(result.getHeight(), AppliNam.NeHeight), true);
            }
            return result;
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
