// Stand-in for ExoPlayer's DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Holds the user agent that media requests are sent with. */
public class DefaultDataSourceFactory {
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
    }
}
