/*
 * Drives app.ads's Facebook banner adapter and native video listener the way the Google mediation
 * host would, under Robolectric. GoogleCallbacks prints every callback it receives. For each of
 * two placement ids, the test builds a FacebookBannerAd bound to those callbacks, puts a Facebook
 * AdView inside a FrameLayout, loads it and then clicks it. At the end, a native video completion
 * is routed through a NativeAdHolder to the same callbacks.
 */
package host;

import android.widget.FrameLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.FacebookBannerAd;
import app.ads.NativeAdHolder;
import app.ads.NativeVideoListener;

/**
 * The ad-adapter example (README): it does the Google Mobile Ads SDK's part, the host that loads
 * mediation adapters, for app.ads's parts, feeds them the stand-in Facebook objects and prints
 * what the Google callbacks receive.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAdapterExample {

    /**
     * One object acts as the load callback, the banner callback and the native callback, so the
     * output from every adapter path lands in one place.
     */
    static class GoogleCallbacks implements MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
            MediationBannerAdCallback, MediationNativeAdCallback {
        @Override
        public MediationBannerAdCallback onSuccess(MediationBannerAd ad) {
            System.out.println("Google: banner loaded, showing " + ad.getView().getClass().getSimpleName());
            // Returning itself means the banner's later events, such as opened and left
            // application, reach this same printing object.
            return this;
        }

        @Override
        public void onFailure(AdError error) {
            System.out.println("Google: banner failed: " + error.getCode() + " " + error.getMessage() + " (" + error.getDomain() + ")");
        }

        @Override
        public void onAdOpened() {
            System.out.println("Google: ad opened");
        }

        @Override
        public void onAdLeftApplication() {
            System.out.println("Google: user left the application");
        }

        @Override
        public void onVideoComplete() {
            System.out.println("Google: native ad video complete");
        }
    }

    @Test
    public void run() {
        GoogleCallbacks google = new GoogleCallbacks();
        // Runs the same banner sequence twice, the second time with an empty placement id, so the
        // output shows what the adapter reports for each.
        for (String placementId : new String[]{"YOUR_PLACEMENT_ID", ""}) {
            System.out.println("Facebook banner, placement \"" + placementId + "\":");
            FacebookBannerAd banner = new FacebookBannerAd(new MediationBannerAdConfiguration(), google);
            banner.adView = new AdView(RuntimeEnvironment.getApplication(), placementId);
            banner.adContainer = new FrameLayout(RuntimeEnvironment.getApplication());
            banner.adContainer.addView(banner.adView);
            // The banner object is the ad listener, so the Facebook view's load and click events
            // pass through the adapter before reaching GoogleCallbacks.
            banner.adView.loadAd(banner.adView.buildLoadAdConfig().withAdListener(banner).build());
            System.out.println("user clicks the banner:");
            banner.adView.performClick();
        }
        System.out.println("Facebook native ad video plays to its end:");
        NativeAdHolder holder = new NativeAdHolder();
        // The holder is given the callbacks directly, with no load step, so the completion event
        // below has a target to reach.
        holder.nativeAdCallback = google;
        new NativeVideoListener(holder).onComplete(new MediaView(RuntimeEnvironment.getApplication()));
    }
}
