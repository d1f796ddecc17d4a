// Stand-in for the StartApp SDK's StartAppAd: an interstitial that loads at once and, shown,
// covers nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean showAd() {
        Log.i("StartAppAd", loaded ? "interstitial shown" : "no interstitial loaded");
        boolean shown = loaded;
        loaded = false;
        return shown;
    }
}
