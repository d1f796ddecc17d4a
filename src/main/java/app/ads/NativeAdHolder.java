package app.ads;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

/** A mediated native ad; holds the callback its events go to once it has loaded. */
public class NativeAdHolder {
    public MediationNativeAdCallback nativeAdCallback;
}
