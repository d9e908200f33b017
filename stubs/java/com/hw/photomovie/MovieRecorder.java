// Stand-in for com.hw.photomovie's movie recorder (not served by any registry here): no video
// encoder. It writes a plain frames file: the header ("PMFRAMES", width, height, fps, frame
// count, transition, filter, then the soundtrack by reference: its Uri, byte length and CRC32)
// and for each frame an int length and the PNG of the composed frame, at a quarter of the
// requested size to keep it small.
package com.hw.photomovie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.moviefilter.IMovieFilter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class MovieRecorder {
    public static final String FILE_EXT = ".pmf";
    private static final int SCALE = 4;

    public interface OnRecordListener {
        void onRecordProgress(int done, int total);

        void onRecordFinish(boolean success);
    }

    private final int mWidth, mHeight;

    public MovieRecorder(int width, int height) {
        mWidth = Math.max(1, width / SCALE);
        mHeight = Math.max(1, height / SCALE);
    }

    /**
     * Records on a worker thread; the overlay file (null for none) is read there. The listener is
     * called on the main thread; a failed recording leaves no file.
     */
    public void startRecord(final Context context, final PhotoMovie movie, final IMovieFilter filter, final Uri music,
                            final String overlayPath, final File out, final OnRecordListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    record(context, movie, filter, music, overlayPath, out, main, listener);
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    out.delete();
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecordFinish(success);
                    }
                });
            }
        }).start();
    }

    private void record(Context context, PhotoMovie movie, IMovieFilter filter, Uri music, String overlayPath,
                        File out, Handler main, final OnRecordListener listener) throws IOException {
        Bitmap overlay = overlayPath == null ? null : BitmapFactory.decodeFile(overlayPath);
        final int total = movie.getFrameCount();
        DataOutputStream os = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(out)));
        try {
            os.writeBytes("PMFRAMES");
            os.writeInt(mWidth);
            os.writeInt(mHeight);
            os.writeInt(PhotoMovie.FPS);
            os.writeInt(total);
            os.writeUTF(movie.getTransition().name());
            os.writeUTF(filter == null ? "None" : filter.getClass().getSimpleName());
            os.writeUTF(String.valueOf(music));
            long length = -1;
            CRC32 crc = new CRC32();
            if (music != null) {
                try (InputStream in = context.getContentResolver().openInputStream(music)) {
                    byte[] buf = new byte[8192];
                    length = 0;
                    for (int n; (n = in.read(buf)) > 0; length += n) crc.update(buf, 0, n);
                } catch (Exception e) {
                    length = -1;
                }
            }
            os.writeLong(length);
            os.writeLong(crc.getValue());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            for (int i = 0; i < total; i++) {
                png.reset();
                movie.renderFrame(i, filter, overlay, mWidth, mHeight).compress(Bitmap.CompressFormat.PNG, 100, png);
                os.writeInt(png.size());
                png.writeTo(os);
                final int done = i + 1;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecordProgress(done, total);
                    }
                });
            }
        } finally {
            os.close();
        }
    }
}
