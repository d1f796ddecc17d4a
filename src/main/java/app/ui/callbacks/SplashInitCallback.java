/*
 * Runs after the ad SDK reports initialisation and decides whether the splash screen continues. It
 * starts loading an ad, sets up StartApp when configured and replaces the shared AppOpenManager.
 * It then checks connectivity: if online, SplashNavigator is scheduled five seconds later; if
 * offline, a toast is shown and the splash closes.
 */
package app.ui.callbacks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.teldaren.livevideocall.randomchat.SupportFile.AppOpenManager;
import com.teldaren.livevideocall.randomchat.ui.SplashActivity;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import ads.AdConfig;
import ads.AdManager;
import ads.InitCallback;

public class SplashInitCallback implements InitCallback {
    public final SplashActivity activity;
    public SplashInitCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitialized(boolean success) {
        // The success flag is not read; the same steps run after a failed initialisation.
        AdManager.getInstance(activity).loadAd(activity, true, false);
        // StartApp is set up only when startAppEnabled is 1 and an app id is configured. Its own
        // splash and automatic interstitials are turned off.
        if (AdConfig.startAppEnabled == 1 &&
                !AdConfig.startAppId.isEmpty()) {
            new StartAppAd(activity);
            StartAppSDK.init(activity, AdConfig.startAppId, false);
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
        }
        if (AdConfig.appOpenManager !=null) {
            AdConfig.appOpenManager = null;
        }
        // Each run of this callback leaves a fresh AppOpenManager in AdConfig.
        AdConfig.appOpenManager = new AppOpenManager(AdConfig.application);
        boolean networkConnected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active; that case, or any
            // exception while asking, counts as offline.
            if (networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected()) {
                networkConnected = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        if (networkConnected) {
            SplashNavigator navigator = new SplashNavigator(activity);
            // new Handler() binds to the calling thread's Looper, so the navigator runs on that
            // thread after 5000 ms.
            new Handler().postDelayed(navigator, 5000);
        } else {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
