/*
 * Screen where the user picks who they want to meet before going on to StartActivity. Each tap
 * writes the choice to AppPrefs, and the check icons are toggled to match. Pressing next while the
 * camera permission is denied opens a permission dialog, and PermissionClickListener handles its
 * allow button. Otherwise an interstitial is shown, and navigation runs from its close callback.
 * The permissionDialog field is shared between the click handler that builds the dialog and
 * onRequestPermissionsResult, which closes it.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ads.AdConfig;
import ads.AdManager;
import data.AppPrefs;
import app.ui.callbacks.PermissionClickListener;

import com.teldaren.livevideocall.randomchat.R;

public class InterestActivity extends AppCompatActivity {
    /**
     * Built in the next-button handler and read in onRequestPermissionsResult; it is null until
     * the dialog has been built once, and that callback checks for this.
     */
    public AlertDialog permissionDialog;

    public AppPrefs preferenceStore;
    public ImageView iv_boy;
    public ImageView iv_girl;
    public ImageView iv_girlcheck;
    public ImageView iv_boycheck;
    public ImageView ic_next;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        preferenceStore = new AppPrefs(this);

        // Logs, under the error level, the gender stored on the previous screen.
        Log.e("TAG", "onCreate: " + preferenceStore.getGender());

        iv_girl = findViewById(R.id.iv_girl);
        iv_boy = findViewById(R.id.iv_boy);
        iv_girlcheck = findViewById(R.id.iv_girlcheck);
        iv_boycheck = findViewById(R.id.iv_boycheck);
        ic_next = findViewById(R.id.ic_next);

        // Default stored before any tap, so pressing next without a choice proceeds with "Boy".
        preferenceStore.setInterest("Boy");
        iv_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceStore.setInterest("Girl");
                iv_boycheck.setVisibility(View.GONE);
                iv_girlcheck.setVisibility(View.VISIBLE);
            }
        });

        iv_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceStore.setInterest("Boy");
                iv_boycheck.setVisibility(View.VISIBLE);
                iv_girlcheck.setVisibility(View.GONE);
            }
        });

        ic_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only CAMERA is checked here, while the
                // dialog closes only once all four permissions in onRequestPermissionsResult are
                // granted.
                if (ContextCompat.checkSelfPermission(InterestActivity.this, "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(InterestActivity.this);
                    // Inflated with a null parent, so the root's layout params are not applied;
                    // the builder then places the view inside the dialog window.
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_permision, null);
                    builder.setView(dialogView);
                    // A new dialog is built on each press while the permission is denied, and the
                    // field then refers to the latest one.
                    permissionDialog = builder.create();
                    // The dialog can't be dismissed by tapping outside it.
                    permissionDialog.setCanceledOnTouchOutside(false);
                    // Gives the dialog window a plain white background behind the inflated layout.
                    permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    // The allow button's handling is delegated to PermissionClickListener, which
                    // receives this activity.
                    dialogView.findViewById(R.id.iv_allow_per).setOnClickListener(new PermissionClickListener(InterestActivity.this));
                    permissionDialog.show();
                } else {
                    // Only reached when the camera permission is already held; StartActivity opens
                    // from the ad-closed callback.
                    AdManager.getInstance(InterestActivity.this).showInterstitial(InterestActivity.this, InterestActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed(boolean consumed) {
                            Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                            startActivity(intent);
                            finish();
                            // If consumed is false and an interstitial is held, showCount is reset
                            // to 0 and that ad is shown after StartActivity has been started.
                            if (consumed) return;
                            if (AdManager.getInstance(getBaseContext()).interstitialAd == null) return;
                            AdConfig.showCount = 0;
                            AdManager.getInstance(getBaseContext()).interstitialAd.showAd();
                        }
                    });
                }


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        ViewGroup nativeAdLayout = findViewById(R.id.native_container);
        // Repeated on each resume, so the native ad is reloaded, for example after the permission
        // dialog or system prompt returns.
        AdManager.getInstance(this).loadNativeAd(nativeAdLayout, 0);
        AdManager.getInstance(this).loadAd(this, false, true);

    }

    /**
     * The annotation is needed because Activity.checkSelfPermission exists only from API 23 (M).
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 21 must match the code used when the permissions were requested.
        // If any of the four permissions is missing, the dialog stays open.
        if (requestCode == 21 && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            // The null and isShowing checks cover a result that arrives before any dialog was
            // built, or after the dialog was already closed.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        }
    }
}
