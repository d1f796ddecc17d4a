// Stand-in for Facebook Audience Network's banner AdView: it loads at once when it has a
// placement id (else reports "No fill") and reports a click on it to its listener.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setText("Ad");
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdListener listener = config.listener;
        if (placementId.isEmpty()) {
            listener.onError(this, new AdError(1001, "No fill"));
            return;
        }
        setOnClickListener(v -> listener.onAdClicked(this));
        listener.onAdLoaded(this);
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
