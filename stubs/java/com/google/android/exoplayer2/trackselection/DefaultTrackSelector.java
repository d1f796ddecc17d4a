// Stand-in for ExoPlayer's DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public class DefaultTrackSelector {
    /**
     * The context is ignored here.
     */
    public DefaultTrackSelector(Context context) {
    }
}
