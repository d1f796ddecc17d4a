// Stand-in for ExoPlayer's AnalyticsCollector.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.Clock;

public class AnalyticsCollector {
    /**
     * The clock is ignored here.
     */
    public AnalyticsCollector(Clock clock) {
    }
}
