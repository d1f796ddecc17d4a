/*
 * Checks that two ad adapters pass their events on to the mediation callbacks. Every callback
 * writes into one events list, so each test asserts the exact order in which events arrived. The
 * banner test loads once with a placement id and once with an empty id. The native test fires a
 * video completion before and after a callback is set.
 */
package com.teldaren.livevideocall.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.ads.FacebookBannerAd;
import app.ads.NativeAdHolder;
import app.ads.NativeVideoListener;

public class AdAdapterTest extends AppTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private final MediationBannerAdCallback bannerCallback = new MediationBannerAdCallback() {
        @Override
        public void onAdOpened() {
            events.add("opened");
        }

        @Override
        public void onAdLeftApplication() {
            events.add("left application");
        }
    };

    private FacebookBannerAd load(String placementId) {
        FacebookBannerAd banner = new FacebookBannerAd(new MediationBannerAdConfiguration(),
                new MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>() {
                    @Override
                    public MediationBannerAdCallback onSuccess(MediationBannerAd ad) {
                        events.add("loaded");
                        // The banner adapter must keep this returned callback as its adCallback,
                        // as the first test asserts.
                        return bannerCallback;
                    }

                    @Override
                    public void onFailure(AdError error) {
                        events.add("failed " + error.getCode() + " " + error.getMessage() + " " + error.getDomain());
                    }
                });
        banner.adView = new AdView(app(), placementId);
        // This click comes before the load, when no callback exists yet, so it must record
        // nothing; the expected list starts with "loaded".
        banner.onAdClicked(banner.adView);
        banner.adView.loadAd(banner.adView.buildLoadAdConfig().withAdListener(banner).build());
        return banner;
    }

    @Test
    public void bannerForwardsLoadClickAndError() {
        FacebookBannerAd banner = load("placement");
        assertSame(bannerCallback, banner.adCallback);
        banner.adView.performClick();
        // An empty placement id makes the load fail, and the last entry checks that failure's
        // code, message and domain.
        load("");
        assertEquals(List.of("loaded", "opened", "left application", "failed 1001 No fill com.facebook.ads"), events);
    }

    @Test
    public void nativeVideoCompletionReachesTheHoldersCallback() {
        NativeAdHolder holder = new NativeAdHolder();
        NativeVideoListener listener = new NativeVideoListener(holder);
        // Fired before any callback is set, so it must neither add to events nor throw.
        listener.onComplete(new MediaView(app()));
        holder.nativeAdCallback = new MediationNativeAdCallback() {
            @Override
            public void onAdOpened() {
                events.add("opened");
            }

            @Override
            public void onVideoComplete() {
                events.add("video complete");
            }
        };
        listener.onComplete(new MediaView(app()));
        assertEquals(List.of("video complete"), events);
    }
}
