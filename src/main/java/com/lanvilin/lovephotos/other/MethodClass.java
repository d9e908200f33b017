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
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class MethodClass {
    public static String DecryptStr(String s) {
        try {
            return new String(new Script_Dec().decrypt(s));
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String EncryptStr(String s) {
        try {
            return Script_Enc.bytesToHex(new Script_Enc().encrypt(s));
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<String> OvertlyEffectListLoad(File[] list) {
        ArrayList<String> allArrayList = new ArrayList<>();
        ArrayList themeList = new ArrayList(Arrays.asList(Constant.themeListhum));

        ArrayList<String> themeEffectList = new ArrayList<>();
        ArrayList<String> normalEffectList = new ArrayList<>();

        Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        for (File file : list) {
            if (file.getAbsolutePath().endsWith(".zip")) {
                File deleteFile = new File(Uri.fromFile(new File(file.getAbsolutePath())).getPath());
                if (deleteFile.exists()){
                    if (deleteFile.delete()){
                        Log.e("SortingTheme", "**************11");
                    }
                }
            }else {
                if (themeList.contains(file.getName())){
                    themeEffectList.add(file.getAbsolutePath());
                }else {
                    normalEffectList.add(file.getAbsolutePath());
                }
            }
        }

        allArrayList.addAll(normalEffectList);
        allArrayList.addAll(themeEffectList);

        return allArrayList;
    }

    public static boolean isConnected(final Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null && mobile.isConnectedOrConnecting())
                return true;
            else return wifi != null && wifi.isConnectedOrConnecting();
        } else {
            ShowNetworkDialog(activity).show();
            return false;
        }
    }

    public static String[] AssetImageLoad(final Activity activity, final String s) {
        String[] stringArray = new String[0];
        try {
            String[] list = activity.getAssets().list(s);
            if (list == null) {
                return list;
            }
            ArrayList arrayList = new ArrayList();
            for (String str : list) {
                arrayList.add(s + "/" + str);
            }
            return (String[]) arrayList.toArray(new String[arrayList.size()]);
        } catch (IOException e) {
            e.printStackTrace();
            return stringArray;
        }
    }

    public static String saveImage(FrameLayout frameLayout, Activity activity) {
        return saveImageFile(createBitmapFromView(frameLayout), activity);
    }

    public static String saveImageFile(Bitmap bitmap, Activity activity) {
        String filename = getFilename(activity);
        try (FileOutputStream out = new FileOutputStream(filename)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return filename;
    }

    private static String getFilename(Activity activity) {
        File file = Constant.SSImgFolder;
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
    }

    public static Bitmap createBitmapFromView(View view) {
        // In a ConstraintLayout the view keeps its params: they hold the editor's 1:1 or 9:16 ratio.
        if (!(view.getParent() instanceof ConstraintLayout)) {
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        Bitmap createBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(createBitmap));
        float width = AppliNam.NeWidth;
        float height = AppliNam.NeHeight;
        float max = Math.max(width / createBitmap.getWidth(), height / createBitmap.getHeight());
        float width2 = createBitmap.getWidth() * max;
        float height2 = max * createBitmap.getHeight();
        float f = (width - width2) / 2.0f;
        float f2 = (height - height2) / 2.0f;
        RectF rectF = new RectF(f, f2, width2 + f, height2 + f2);
        Bitmap createBitmap2 = Bitmap.createBitmap(AppliNam.NeWidth, AppliNam.NeHeight, createBitmap.getConfig());
        new Canvas(createBitmap2).drawBitmap(createBitmap, (Rect) null, rectF, (Paint) null);
        return createBitmap2;
    }

    public static Bitmap getImageFromAssetsFile(Context context, String str) {
        Bitmap bitmap = null;
        try {
            InputStream open = context.getResources().getAssets().open(str);
            try {
                bitmap = BitmapFactory.decodeStream(open);
            } catch (Exception e) {
                e.printStackTrace();
            }
            open.close();
            return bitmap;
        } catch (IOException e2) {
            e2.printStackTrace();
            return bitmap;
        }
    }

    public static String[] AssetFrameLoad(final Activity activity) {
        String[] stringArray = new String[0];
        try {
            if (AppliNam.INSTA_WHTS){
                String[] list = activity.getAssets().list("frames");
                if (list == null) {
                    return list;
                }
                ArrayList arrayList = new ArrayList();
                for (String str : list) {
                    arrayList.add("frames/" + str);
                }
                return (String[]) arrayList.toArray(new String[arrayList.size()]);
            }else {
                String[] list = activity.getAssets().list("frames2");
                if (list == null) {
                    return list;
                }
                ArrayList arrayList = new ArrayList();
                for (String str : list) {
                    arrayList.add("frames2/" + str);
                }
                return (String[]) arrayList.toArray(new String[arrayList.size()]);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return stringArray;
        }
    }

    public static String GetAndroidId(Context applicationContext) {
        return Settings.Secure.getString(applicationContext.getContentResolver(), "android_id");
    }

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

    public static Bitmap getReadyBitmap(String s, boolean b) {
        Bitmap compressImage = CompressImage.compressImage(s);
        Bitmap bitmapCenter;
        if (b)
            bitmapCenter = BitmapCenter(compressImage);
        else
            bitmapCenter = BitmapSquare(compressImage);

        System.gc();
        return bitmapCenter;
    }

    private static Bitmap BitmapSquare(Bitmap bitmapPhoto) {
        Bitmap createBitmap = Bitmap.createBitmap(AppliNam.NeWidth, AppliNam.NeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        final float getWidthOrg = bitmapPhoto.getWidth();
        final float getHeightOrg = bitmapPhoto.getHeight();
        boolean isWidthHeightResizePhoto = false;
        if (bitmapPhoto.getWidth() == AppliNam.NeWidth && bitmapPhoto.getHeight() == AppliNam.NeHeight) {
            createBitmap = bitmapPhoto;
            isWidthHeightResizePhoto = true;
        } else {
            if (bitmapPhoto.getWidth() < bitmapPhoto.getHeight()) {
                canvas.drawBitmap(bitmapPhoto, new Rect(0, 0, bitmapPhoto.getWidth(), bitmapPhoto.getHeight()), new Rect((createBitmap.getWidth() - ((int) getWidthOrg)) / 2, (createBitmap.getHeight() - ((int) getHeightOrg)) / 2, (createBitmap.getWidth() + ((int) getWidthOrg)) / 2, (createBitmap.getHeight() + ((int) getHeightOrg)) / 2), (Paint) null);
            } else {
                canvas.drawBitmap(bitmapPhoto, new Rect(0, 0, bitmapPhoto.getWidth(), bitmapPhoto.getHeight()), new Rect((createBitmap.getWidth() - ((int) getWidthOrg)) / 2, (createBitmap.getHeight() - ((int) getHeightOrg)) / 2, (createBitmap.getWidth() + ((int) getWidthOrg)) / 2, (createBitmap.getHeight() + ((int) getHeightOrg)) / 2), (Paint) null);
            }
            canvas.save();
            canvas.restore();
        }

        if (isWidthHeightResizePhoto)
            return createBitmap;

        Bitmap createBitmap1 = Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(createBitmap1);
        Paint pa1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pa1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        Bitmap newBitmap = AdjustCenterCropImage(bitmapPhoto, AppliNam.NeWidth, AppliNam.NeHeight);
        Bitmap blurBitmapy = ApplyBlur(newBitmap);
        canvas2.drawBitmap(blurBitmapy, 0f, 0f, null);
        canvas2.drawBitmap(createBitmap, 0,
                0, pa1);
        pa1.setXfermode(null);
        return createBitmap1;
    }

    private static Bitmap BitmapCenter(Bitmap bitmapPhoto) {
        Bitmap createBitmap = Bitmap.createBitmap(AppliNam.NeWidth, AppliNam.NeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);

        Bitmap newBitmap = AdjustCenterCropImage(bitmapPhoto, AppliNam.NeWidth, AppliNam.NeHeight);
        Bitmap blurBitmapy = ApplyBlur(newBitmap);
        canvas.drawBitmap(blurBitmapy, 0f, 0f, null);

        return createBitmap;
    }

    private static Bitmap AdjustCenterCropImage(Bitmap srcBmp, int dstWidth, int dstHeight) {
        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        if (width == dstWidth && height == dstHeight) {
            return srcBmp;
        }

        float ratio = Math.max(dstWidth / (width * 1.0f), dstHeight / (height * 1.0f));
        float width2 = width * ratio;
        float height2 = ratio * height;
        float f = (dstWidth - width2) / 2;
        float f2 = (dstHeight - height2) / 2;

        RectF rectF = new RectF(f, f2, width2 + f, height2 + f2);
        Bitmap createBitmap = Bitmap.createBitmap(dstWidth, dstHeight, srcBmp.getConfig());
        new Canvas(createBitmap).drawBitmap(srcBmp, (Rect) null, rectF, (Paint) null);
        return createBitmap;
    }

    // Stack blur: a horizontal pass into per-channel buffers, then a vertical pass back into the pixels
    private static Bitmap ApplyBlur(Bitmap sentBitmap) {
        float SCALE =1;
        int RADIUS = 20;
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * SCALE), Math.round(sentBitmap.getHeight() * SCALE), false);
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        int width = copy.getWidth();
        int height = copy.getHeight();
        int i2 = width * height;
        int[] iArr = new int[i2];
        copy.getPixels(iArr, 0, width, 0, 0, width, height);
        int i3 = width - 1;
        int i4 = height - 1;
        int[] iArr2 = new int[i2];
        int[] iArr3 = new int[i2];
        int[] iArr4 = new int[i2];
        int[] iArr5 = new int[Math.max(width, height)];
        int[] iArr6 = new int[112896];
        for (int i5 = 0; i5 < 112896; i5++) {
            iArr6[i5] = i5 / 441;
        }
        int[][] iArr7 = (int[][]) Array.newInstance(int.class, 41, 3);
        int i6 = 0;
        int i7 = 0;
        for (int i8 = 0; i8 < height; i8++) {
            int i9 = 0;
            int i10 = 0;
            int i11 = 0;
            int i12 = 0;
            int i13 = 0;
            int i14 = 0;
            int i15 = 0;
            int i16 = 0;
            int i17 = 0;
            int i18 = i9;
            for (int i19 = -RADIUS; i19 <= RADIUS; i19++) {
                int i20 = iArr[i7 + Math.min(i3, Math.max(i19, 0))];
                int[] iArr8 = iArr7[i19 + RADIUS];
                iArr8[0] = (i20 & 16711680) >> 16;
                iArr8[1] = (i20 & 65280) >> 8;
                iArr8[2] = i20 & 255;
                int abs = 21 - StrictMath.abs(i19);
                i18 += iArr8[0] * abs;
                i10 += iArr8[1] * abs;
                i11 += iArr8[2] * abs;
                if (i19 > 0) {
                    i15 += iArr8[0];
                    i16 += iArr8[1];
                    i17 += iArr8[2];
                } else {
                    i12 += iArr8[0];
                    i13 += iArr8[1];
                    i14 += iArr8[2];
                }
            }
            int i21 = RADIUS;
            for (int i22 = 0; i22 < width; i22++) {
                iArr2[i6] = iArr6[i18];
                iArr3[i6] = iArr6[i10];
                iArr4[i6] = iArr6[i11];
                int i23 = i18 - i12;
                int i24 = i10 - i13;
                int i25 = i11 - i14;
                int[] iArr9 = iArr7[((i21 - RADIUS) + 41) % 41];
                int i26 = i12 - iArr9[0];
                int i27 = i13 - iArr9[1];
                int i28 = i14 - iArr9[2];
                if (i8 == 0) {
                    iArr5[i22] = Math.min(i22 + RADIUS + 1, i3);
                }
                int i29 = iArr[i7 + iArr5[i22]];
                iArr9[0] = (i29 & 16711680) >> 16;
                iArr9[1] = (i29 & 65280) >> 8;
                iArr9[2] = i29 & 255;
                int i30 = i15 + iArr9[0];
                int i31 = i16 + iArr9[1];
                int i32 = i17 + iArr9[2];
                int i34 = i23 + i30;
                i10 = i24 + i31;
                i11 = i25 + i32;
                i21 = (i21 + 1) % 41;
                int[] iArr10 = iArr7[i21 % 41];
                i12 = i26 + iArr10[0];
                i13 = i27 + iArr10[1];
                i14 = i28 + iArr10[2];
                i15 = i30 - iArr10[0];
                i16 = i31 - iArr10[1];
                i17 = i32 - iArr10[2];
                i18 = i34;
                i6++;
            }
            i7 += width;
        }
        int i37 = 0;
        while (i37 < width) {
            int i38 = -RADIUS;
            int i39 = width * i38;
            int i40 = 0;
            int i41 = 0;
            int i42 = i38;
            int i43 = 0;
            int i44 = 0;
            int i45 = 0;
            int i46 = 0;
            int i47 = 0;
            int i48 = 0;
            int i49 = 0;
            while (i42 <= RADIUS) {
                int i50 = Math.max(0, i39) + i37;
                int[] iArr11 = iArr7[i42 + RADIUS];
                iArr11[0] = iArr2[i50];
                iArr11[1] = iArr3[i50];
                iArr11[2] = iArr4[i50];
                int abs2 = 21 - Math.abs(i42);
                i40 += iArr2[i50] * abs2;
                i41 += iArr3[i50] * abs2;
                i43 += iArr4[i50] * abs2;
                if (i42 > 0) {
                    i49 += iArr11[0];
                    i44 += iArr11[1];
                    i45 += iArr11[2];
                } else {
                    i46 += iArr11[0];
                    i47 += iArr11[1];
                    i48 += iArr11[2];
                }
                if (i42 < i4) {
                    i39 += width;
                }
                i42++;
            }
            int i51 = i37;
            int i52 = RADIUS;
            int i53 = i43;
            int i54 = i52;
            int i55 = i51;
            int i56 = 0;
            while (i56 < height) {
                iArr[i55] = (iArr[i55] & -16777216) | (iArr6[i40] << 16) | (iArr6[i41] << 8) | iArr6[i53];
                int i57 = i40 - i46;
                int i58 = i41 - i47;
                int i59 = i53 - i48;
                int[] iArr12 = iArr7[((i54 - RADIUS) + 41) % 41];
                int i60 = i46 - iArr12[0];
                int i61 = i47 - iArr12[1];
                int i62 = i48 - iArr12[2];
                if (i37 == 0) {
                    iArr5[i56] = Math.min(i56 + i52 + 1, i4) * width;
                }
                int i63 = i37 + iArr5[i56];
                iArr12[0] = iArr2[i63];
                iArr12[1] = iArr3[i63];
                iArr12[2] = iArr4[i63];
                i49 += iArr12[0];
                i44 += iArr12[1];
                i45 += iArr12[2];
                i40 = i57 + i49;
                i41 = i58 + i44;
                int i64 = i59 + i45;
                i54 = (i54 + 1) % 41;
                int[] iArr13 = iArr7[i54];
                i46 = i60 + iArr13[0];
                i47 = i61 + iArr13[1];
                i48 = i62 + iArr13[2];
                i49 -= iArr13[0];
                i44 -= iArr13[1];
                i45 -= iArr13[2];
                i55 += width;
                i56++;
                i53 = i64;
            }
            i37++;
        }
        copy.setPixels(iArr, 0, width, 0, 0, width, height);
        return copy;
    }
}
