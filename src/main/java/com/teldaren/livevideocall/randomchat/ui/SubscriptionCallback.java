/*
 * Finishes a correct code entry once the interstitial closes. It writes the subscription marker,
 * opens MainActivity and stores the typed code so the start button can later match it against
 * todayCode. If no ad activity was started but an interstitial is loaded, it resets showCount to 0
 * and shows that ad.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.content.Intent;
import android.util.Log;

import ads.AdConfig;
import ads.AdManager;

public class SubscriptionCallback implements AdManager.AdCallback{

    /**
     * Gives access to the activity's prefs and to the EditText whose text becomes the stored code.
     */
    public final CodeCheckListener codeCheckListener;

    public SubscriptionCallback(CodeCheckListener codeCheckListener) {
        this.codeCheckListener = codeCheckListener;
    }

    @Override
    public void onAdClosed(boolean adActivityStarted)
    {
        codeCheckListener.activity.prefs.preferences.edit().putString("Subscription", "Subscripted").apply();
        codeCheckListener.activity.startActivity(new Intent(codeCheckListener.activity.getApplicationContext(), MainActivity.class));
        codeCheckListener.activity.prefs.preferences.edit().putString("Code", codeCheckListener.text.getText().toString()).apply();
        Log.e("TAG", "VideoCallll: " + codeCheckListener.activity.prefs.getCode());
        if (!adActivityStarted) {
            if (AdManager.getInstance(codeCheckListener.activity.getBaseContext()).interstitialAd != null) {
                AdConfig.showCount = 0;
                AdManager.getInstance(codeCheckListener.activity.getBaseContext()).interstitialAd.showAd();
            }
        }
    }
}
