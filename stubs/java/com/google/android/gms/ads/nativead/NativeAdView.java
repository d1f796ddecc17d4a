// Stand-in for the Google Mobile Ads SDK's NativeAdView: a small plain view marked "Ad".
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd ad) {
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.rgb(255, 224, 130));
        addView(label);
    }
}
