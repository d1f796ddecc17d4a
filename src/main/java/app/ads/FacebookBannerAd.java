/*
 * Connects a Facebook Audience Network banner to Google Mobile Ads mediation. The constructor
 * keeps the configuration and the load callback. As the Facebook AdListener, the class turns load,
 * error and click events into mediation callbacks. A successful load hands this object to the load
 * callback, and the banner callback it returns is then used to report clicks.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public class FacebookBannerAd implements MediationBannerAd, AdListener {

    public MediationBannerAdConfiguration adConfig;
    public MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    /**
     * Null until onAdLoaded runs, so clicks that arrive earlier are dropped by the null check in
     * onAdClicked.
     */
    public MediationBannerAdCallback adCallback;
    public FrameLayout adContainer;
    public AdView adView;

    public FacebookBannerAd(MediationBannerAdConfiguration adConfig,
                            MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback) {
        this.adConfig = adConfig;
        this.loadCallback = loadCallback;
    }

    @NonNull
    @Override
    public View getView() {
        // Mediation displays whatever view this field holds when it asks for the banner.
        return adContainer;
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The callback returned by onSuccess is kept so that later clicks are reported against
        // this banner.
        adCallback = loadCallback.onSuccess(FacebookBannerAd.this);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The Facebook error is converted to a Google AdError and logged before the failure is
        // reported to mediation.
        com.google.android.gms.ads.AdError adError = FacebookMediationAdapter.getAdError(error);
        Log.w(FacebookMediationAdapter.TAG, adError.getMessage());
        loadCallback.onFailure(adError);
    }

    @Override
    public void onAdClicked(Ad ad) {
        MediationAdCallback callback = adCallback;
        if (callback != null) {
            // A click is reported as the ad opening and then as the user leaving the application,
            // in that order.
            callback.onAdOpened();
            adCallback.onAdLeftApplication();
        }
    }
}
