// Stand-in for ExoPlayer's MediaSource.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** Where the media is read from. */
public interface MediaSource {
    Uri getUri();

    DefaultDataSourceFactory getDataSourceFactory();
}
