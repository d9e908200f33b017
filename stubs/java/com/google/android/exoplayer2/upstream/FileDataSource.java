// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry here):
// open checks that the file at the spec's path opens for reading and returns its length, or throws
// FileDataSourceException; nothing reads through it (MediaPlayer reads the file itself).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource implements DataSource {

    private Uri uri;

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        uri = dataSpec.uri;
        try (RandomAccessFile file = new RandomAccessFile(uri.getPath(), "r")) {
            return file.length();
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static class FileDataSourceException extends IOException {

        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }
}
