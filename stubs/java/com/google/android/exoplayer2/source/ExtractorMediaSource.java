// Stand-in for ExoPlayer's ExtractorMediaSource.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
    }

    private final Uri uri;
    private final DefaultDataSourceFactory dataSourceFactory;

    /**
     * The extractors factory, event handler and listener are dropped; ExoPlayer's source parses
     * media and reports load events with them.
     */
    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public DefaultDataSourceFactory getDataSourceFactory() {
        return dataSourceFactory;
    }
}
