// Stand-in for the Google Mobile Ads SDK's MediationAdCallback.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void onAdOpened();
}
