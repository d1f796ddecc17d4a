package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.startapp.sdk.adsbase.StartAppAd;

/**
 * Loads and shows the app's ads: Google's interstitial between screens, StartApp's interstitial
 * when StartApp is on, and native ads inside the screens.
 */
public class AdManager {

    public interface AdCallback {
        /** Called once when the ad step is over; adShown tells whether an interstitial was shown. */
        void onAdClosed(boolean adShown);
    }

    private static AdManager instance;
    public InterstitialAd googleInterstitial;
    // StartApp's interstitial, shown by the screens when Google's was not.
    public StartAppAd interstitialAd;

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The ad request, non-personalized when the user chose so. */
    public AdRequest request() {
        Bundle extras = new Bundle();
        if (AdConfig.prefs != null && AdConfig.prefs.getBoolean("npa", false)) {
            extras.putString("npa", "1");
        }
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    /**
     * Loads Google's interstitial unless one is ready. fromSplash starts a new count of screen
     * changes; withStartApp also loads StartApp's interstitial (the StartApp SDK is set up after
     * the splash's first load).
     */
    public void loadAd(Activity activity, boolean fromSplash, boolean withStartApp) {
        if (fromSplash) {
            AdConfig.showCount = 0;
        }
        if (googleInterstitial == null) {
            InterstitialAd.load(activity, AdConfig.interstitialId, request(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    googleInterstitial = ad;
                }
            });
        }
        if (withStartApp && interstitialAd == null && AdConfig.startAppEnabled == 1 && !AdConfig.startAppId.isEmpty()) {
            interstitialAd = new StartAppAd(activity);
            interstitialAd.loadAd();
        }
    }

    /** Shows Google's interstitial every adInterval screen changes when one is loaded. */
    public void showInterstitial(Activity activity, Context context, AdCallback callback) {
        InterstitialAd ad = googleInterstitial;
        if (++AdConfig.showCount < AdConfig.adInterval || ad == null) {
            callback.onAdClosed(false);
            return;
        }
        AdConfig.showCount = 0;
        googleInterstitial = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAdClosed(true);
                loadAd(activity, false, false);
            }
        });
        ad.show(activity);
    }

    /** Puts a native ad into the container, replacing what it held. */
    public void loadNativeAd(ViewGroup container, int layout) {
        new AdLoader.Builder(container.getContext(), AdConfig.nativeId).forNativeAd(nativeAd -> {
            NativeAdView adView = new NativeAdView(container.getContext());
            adView.setNativeAd(nativeAd);
            container.removeAllViews();
            container.addView(adView);
        }).build().loadAd(request());
    }
}
