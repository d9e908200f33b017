package com.lanvilin.lovephotos.ImageCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilin.lovephotos.R;
import com.lanvilin.lovephotos.other.CompressImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The crop screen that CropImage starts. Crop writes the chosen region to a JPEG file in the app's
 * cache and returns its Uri; a picture that can't be read or a file that can't be written returns
 * result code 204 with the error; back cancels.
 */
public class CropImageActivity extends AppCompatActivity {

    private CropImageView mCropImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        mCropImageView = findViewById(R.id.crop_view);
        CropImageView.Guidelines guidelines = (CropImageView.Guidelines) getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES);
        if (guidelines != null) {
            mCropImageView.setGuidelines(guidelines);
        }
        try {
            mCropImageView.setImageBitmap(load((Uri) getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE)));
        } catch (Exception e) {
            finishWith(null, e);
            return;
        }
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    mCropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    finishWith(null, e);
                    return;
                }
                finishWith(Uri.fromFile(file), null);
            }
        });
    }

    // content:// (as MediaStore gives) and file:// Uris, read as the editor reads its photos.
    private Bitmap load(Uri uri) throws IOException {
        Bitmap bitmap = CompressImage.compressImage(uri.toString());
        if (bitmap == null) {
            throw new IOException("Can't read the picture " + uri);
        }
        return bitmap;
    }

    private void finishWith(Uri uri, Exception error) {
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, error)));
        finish();
    }
}
