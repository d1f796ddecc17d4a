/*
 * Screen where the user picks a gender before moving on. Each tap writes the choice to AppPrefs at
 * once, and the two check icons are toggled so that only the picked one shows. The next button
 * first asks AdManager for an interstitial and opens InterestActivity, finishing this screen, only
 * from the ad-closed callback. Every resume reloads the native ad into native_container and calls
 * loadAd.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ads.AdConfig;
import ads.AdManager;
import data.AppPrefs;

import com.teldaren.livevideocall.randomchat.R;

public class GenderActivity extends AppCompatActivity {

    public AppPrefs mPref;
    public ImageView male;
    public ImageView female;
    public ImageView iv_femalecheck;
    public ImageView iv_malecheck;
    public ImageView ic_next;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);

        mPref = new AppPrefs(this);

        female = findViewById(R.id.iv_female);
        male = findViewById(R.id.iv_male);
        iv_femalecheck = findViewById(R.id.iv_femalecheck);
        iv_malecheck = findViewById(R.id.iv_malecheck);
        ic_next = findViewById(R.id.ic_next);

        // Written before any tap so that a gender is stored even if the user presses next without
        // choosing.
        mPref.setGender("Male");

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPref.setGender("Female");
                iv_malecheck.setVisibility(View.GONE);
                iv_femalecheck.setVisibility(View.VISIBLE);
            }
        });

        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPref.setGender("Male");
                iv_malecheck.setVisibility(View.VISIBLE);
                iv_femalecheck.setVisibility(View.GONE);
            }
        });

        ic_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens inside onAdClosed, so InterestActivity opens only when
                // AdManager calls back.
                AdManager.getInstance(GenderActivity.this).showInterstitial(GenderActivity.this, GenderActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean consumed) {
                        Intent intent = new Intent(getApplicationContext(), InterestActivity.class);
                        startActivity(intent);
                        finish();
                        // When consumed is false and an interstitial is held, showCount is reset
                        // to 0 and that ad is shown after navigation has started; when consumed is
                        // true nothing more happens.
                        if (consumed) return;
                        if (AdManager.getInstance(getBaseContext()).interstitialAd == null) return;
                        AdConfig.showCount = 0;
                        AdManager.getInstance(getBaseContext()).interstitialAd.showAd();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        ViewGroup nativeAdLayout = findViewById(R.id.native_container);
        // Runs on every resume, not only after create, so coming back to this screen reloads the
        // native ad.
        AdManager.getInstance(this).loadNativeAd(nativeAdLayout, 0);
        AdManager.getInstance(this).loadAd(this, false, true);
    }
}
