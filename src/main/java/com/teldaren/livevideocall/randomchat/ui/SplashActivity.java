/*
 * Launch screen that reads the stored "Privacy" string through AppPrefs, starts the Audience
 * Network and Google Mobile Ads SDKs, and then calls AdConfig.init with a SplashInitCallback bound
 * to this activity. The Mobile Ads completion listener is empty, so AdConfig.init runs without
 * waiting for it.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdConfig;
import data.AppPrefs;
import app.ui.callbacks.SplashInitCallback;

import com.teldaren.livevideocall.randomchat.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    public ArrayList<String> permissionList = new ArrayList<>();
    public AppPrefs preferenceStore;
    public String privacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        preferenceStore = new AppPrefs(SplashActivity.this);

        // Gives an empty string when the key has never been written.
        privacy = preferenceStore.preferences.getString("Privacy", "");
        Log.e("TAG", "onCreate: "+privacy );

        if (permissionList.size() > 0) {
            permissionList.clear();
        }

        AudienceNetworkAds.initialize(this);


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Called right after both initialize calls return, since neither of their callbacks gates
        // it.
        AdConfig.init(this, new SplashInitCallback(SplashActivity.this));

    }

}
