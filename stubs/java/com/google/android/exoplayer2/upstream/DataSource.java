// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry here):
// a source that is opened on a DataSpec and tells its Uri.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    long open(DataSpec dataSpec) throws IOException;

    Uri getUri();

    interface Factory {

        DataSource createDataSource();
    }
}
