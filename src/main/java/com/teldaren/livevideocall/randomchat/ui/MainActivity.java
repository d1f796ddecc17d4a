/*
 * Home screen whose LiveVideoCall method takes a View, so it can serve as a layout click handler.
 * That method shows an interstitial and opens VideoCallActivity from the ad-closed callback. This
 * activity never calls finish(), so it stays in the back stack. Each resume reloads the native ad
 * and calls loadAd.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ads.AdConfig;
import ads.AdManager;

import com.teldaren.livevideocall.randomchat.R;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

    }

    public void LiveVideoCall(View view) {
        AdManager.getInstance(this).showInterstitial(this, this, new AdManager.AdCallback() {
            @Override
            public void onAdClosed(boolean consumed) {
                Intent intent = new Intent(getApplicationContext(), VideoCallActivity.class);
                startActivity(intent);
                // If consumed is false and an interstitial is held, showCount is reset to 0 and
                // that ad is shown over the new screen.
                if (consumed) return;
                if (AdManager.getInstance(getBaseContext()).interstitialAd == null) return;
                AdConfig.showCount = 0;
                AdManager.getInstance(getBaseContext()).interstitialAd.showAd();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        ViewGroup nativeAdLayout = findViewById(R.id.native_container);
        AdManager.getInstance(this).loadNativeAd(nativeAdLayout, 0);
        AdManager.getInstance(this).loadAd(this, false, true);

    }
}
