// Stand-in for the StartApp SDK's StartAppSDK: it records the app id it was started with.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static String appId;

    public static void init(Context context, String id, boolean returnAds) {
        appId = id;
    }
}
