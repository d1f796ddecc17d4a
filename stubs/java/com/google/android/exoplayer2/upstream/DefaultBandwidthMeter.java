// Stand-in for ExoPlayer's DefaultBandwidthMeter.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
    private static DefaultBandwidthMeter singleton;

    public static synchronized DefaultBandwidthMeter getSingletonInstance(Context context) {
        if (singleton == null) {
            // Measures nothing, unlike ExoPlayer's meter.
            singleton = new DefaultBandwidthMeter();
        }
        return singleton;
    }
}
