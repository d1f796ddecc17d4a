/*
 * Shows the terms page in a WebView and keeps the agree button visible only while the checkbox is
 * ticked. Agreeing stores Privacy as accept and then opens GenderActivity or StartActivity,
 * depending on the gender check. This screen is finished either way.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.teldaren.livevideocall.randomchat.R;

import ads.AdConfig;
import data.AppPrefs;

public class TermsActivity extends AppCompatActivity {
    public WebView webView;
    public AppPrefs prefs;
    public ImageView agreeButton;
    public CheckBox termsCheckBox;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        prefs=new AppPrefs(this);
        agreeButton=findViewById(R.id.iv_agree);
        termsCheckBox=findViewById(R.id.cb1);
        webView=findViewById(R.id.wv);

        webView.loadUrl(AdConfig.termsUrl);

        // The initial visibility follows the checkbox's state from the layout. INVISIBLE keeps the
        // button's space, so the layout does not shift when it appears.
        if (termsCheckBox.isChecked()){
            agreeButton.setVisibility(View.VISIBLE);
        }
        else {
            agreeButton.setVisibility(View.INVISIBLE);
        }

        // Keeps the button's visibility in step with each later tick or untick.
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    agreeButton.setVisibility(View.VISIBLE);
                }
                else {
                    agreeButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The acceptance is written with apply before navigating. finish() removes this
                // screen so back does not return to it.
                prefs.preferences.edit().putString("Privacy","accept").apply();

                if (prefs.getGender()==""){
                    startActivity(new Intent(getApplicationContext(),GenderActivity.class));
                    finish();
                }
                else {
                    startActivity(new Intent(getApplicationContext(),StartActivity.class));
                    finish();
                }
            }
        });
    }
}
