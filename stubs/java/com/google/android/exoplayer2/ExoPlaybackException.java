// Stand-in for ExoPlayer's ExoPlaybackException.
package com.google.android.exoplayer2;

import java.io.IOException;

public class ExoPlaybackException extends Exception {
    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /**
     * No error type is recorded, unlike ExoPlayer's TYPE_SOURCE.
     */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
