// Stand-in for ExoPlayer's SimpleExoPlayer: prepare reads the media from its URL off the main
// thread; the player reports ready once the media opens, and ended once it has been read while
// playing. There is no decoder or renderer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private boolean mediaRead;
    private int state;

    private SimpleExoPlayer(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        // Ending at once whenever playback is asked for after the media was read means no playing
        // phase, unlike ExoPlayer, which plays through first.
        if (playWhenReady && mediaRead && state != STATE_ENDED) {
            setState(STATE_ENDED);
        }
    }

    public void prepare(MediaSource source) {
        new Thread(() -> {
            try {
                URLConnection connection = new URL(source.getUri().toString()).openConnection();
                connection.setRequestProperty("User-Agent", source.getDataSourceFactory().userAgent);
                try (InputStream in = connection.getInputStream()) {
                    handler.post(() -> setState(STATE_READY));
                    in.readAllBytes();
                }
                handler.post(() -> {
                    mediaRead = true;
                    setPlayWhenReady(playWhenReady);
                });
            } catch (IOException e) {
                // An error only reaches listeners and leaves state unchanged, whereas ExoPlayer
                // also drops to its idle state.
                handler.post(() -> {
                    for (EventListener listener : listeners) {
                        listener.onPlayerError(ExoPlaybackException.createForSource(e));
                    }
                });
            }
        }).start();
    }

    private void setState(int state) {
        this.state = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public static class Builder {
        private Looper looper = Looper.getMainLooper();

        /**
         * The context, renderers factory, track selector, load control, bandwidth meter and
         * analytics collector are all ignored here; ExoPlayer's builder uses them to assemble the
         * player.
         */
        public Builder(Context context, DefaultRenderersFactory renderersFactory) {
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            return this;
        }

        public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) {
            return this;
        }

        public Builder setAnalyticsCollector(AnalyticsCollector analyticsCollector) {
            return this;
        }

        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(looper);
        }
    }
}
