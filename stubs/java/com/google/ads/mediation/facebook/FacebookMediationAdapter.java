// Stand-in for Google's Facebook mediation adapter: its log tag and error conversion.
package com.google.ads.mediation.facebook;

import com.google.android.gms.ads.AdError;

public class FacebookMediationAdapter {
    public static final String TAG = "FacebookMediationAdapter";

    public static AdError getAdError(com.facebook.ads.AdError error) {
        return new AdError(error.getErrorCode(), error.getErrorMessage(), "com.facebook.ads");
    }
}
