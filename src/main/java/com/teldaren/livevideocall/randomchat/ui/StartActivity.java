/*
 * Runs the launch screen. onCreate may show a rate dialog or a promotion, requests the ad-ID
 * permission, shows a first-run ad consent dialog, checks whether one messaging package is
 * installed, fetches the day's code and wires the buttons. onResume rereads subscriptionState,
 * fetches the code again and loads ads. The static todayCode, filled by fetchSubscriptionCodes, is
 * read by CodeCheckListener and by the start button. That button either opens MainActivity, after
 * an interstitial or directly, or shows the code dialog. A correct entry is completed by
 * SubscriptionCallback, which stores the code and the subscription marker.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.teldaren.livevideocall.randomchat.R;
import com.teldaren.livevideocall.randomchat.model.CodeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdConfig;
import ads.AdManager;
import ads.PromotionErrorListener;
import ads.PromotionResponseListener;
import ads.RateLaterListener;
import ads.RateNowListener;
import app.ui.callbacks.AlertDismissListener;
import app.ui.callbacks.DismissDialogListener;
import app.ui.callbacks.NotPersonalizedClickListener;
import app.ui.callbacks.PolicyClickListener;
import app.ui.callbacks.TelegramOkListener;
import data.AppPrefs;
import rate.RateDialog;
import x0.ApiClient;

public class StartActivity extends AppCompatActivity {
    public ImageView startButton, shareButton, rateButton, privacyIconButton, privacyButton;
    public AppPrefs prefs;
    /**
     * Each successful fetch appends to this list and nothing here clears it, so entry 0 stays the
     * first code received during this activity's life.
     */
    public List<CodeModel> codeModels = new ArrayList<>();
    /**
     * Reread from preferences in each onResume; the start button compares it with the marker that
     * SubscriptionCallback writes.
     */
    public String subscriptionState;
    /**
     * Static so CodeCheckListener can compare the typed text against it. It is empty until a fetch
     * succeeds, and the start button treats empty as nothing fetched.
     */
    public static String todayCode = "";
    /**
     * Set once in onCreate from a package lookup; it decides whether a user without a subscription
     * is asked for a code.
     */
    public boolean telegramInstalled;

    /**
     * Sends a GET through a new Volley queue; Volley delivers the reply on the main thread. The
     * reply is parsed as a JSON object whose message array holds objects with a TodayCode string.
     * A JSONException is only printed, leaving todayCode unchanged, and a network error is shown
     * as a toast with the error's message.
     */
    public final void fetchSubscriptionCodes() {
        String url = ApiClient.url("http://backend.example/api/GetVideoCallSubcriptionCode.php");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray contentArray = jsonObject.getJSONArray("message");
                            for (int i = 0; i < contentArray.length(); i++) {
                                JSONObject codeObject = contentArray.getJSONObject(i);
                                CodeModel subcribeCodeModel = new CodeModel(codeObject.getString("TodayCode"));
                                codeModels.add(subcribeCodeModel);
                                // Element 0 is read on every pass. With
                                // [{TodayCode:A},{TodayCode:B}] on the first fetch, todayCode ends
                                // as A, and later fetches append behind A without changing it.
                                todayCode = codeModels.get(0).getCode();
                                Log.e("TAG", "onResponse: " + codeModels.get(0).getCode());
                                Log.e("TAG", "onResponse_str_todaycode: " + todayCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // A new queue is made on each call and the request is asynchronous, so todayCode can still
        // be empty when a button is pressed.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    //Show Subscription Code Dialog
    public void showCodeDialog() {
        // Builds the code-entry dialog. OK is handled by CodeCheckListener; the get-code button
        // closes this dialog and opens a second one.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(StartActivity.this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_subscriptioncode, null);
        final EditText code = dialogView.findViewById(R.id.edit_code);
        final ImageView btnOk = dialogView.findViewById(R.id.img_codeok);
        final ImageView btnGetCode = dialogView.findViewById(R.id.img_getcode);
        Log.e("TAG", "showCodeDialog: "+code.getText().toString() );
        builder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        // The dialog cannot be closed by touching outside it, and the transparent window
        // background lets the layout draw its own shape.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //click ok button than check the code
        btnOk.setOnClickListener(new CodeCheckListener(this,code,alertDialog));
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // on click show codeneeded dialog
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(StartActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_telegramcode, null);
                ImageView imgok = dialogView.findViewById(R.id.imgok);
                ImageView imgCancel = dialogView.findViewById(R.id.imgcancel);
                builder.setView(dialogView);
                // This local alertDialog shadows the outer one, so the OK and cancel listeners
                // receive the second dialog, not the closed code dialog.
                final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                imgok.setOnClickListener(new TelegramOkListener(StartActivity.this,alertDialog));
                imgCancel.setOnClickListener(new AlertDismissListener(StartActivity.this, alertDialog));
                alertDialog.show();
            }
        });
        alertDialog.show();
    }

    /**
     * Replaces the default back action with an exit dialog that carries a native ad; no closes the
     * dialog and the activity stays open.
     */
    @Override
    public void onBackPressed() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_exit, null);
        ImageView nobtn = dialogView.findViewById(R.id.no);
        ImageView exit = dialogView.findViewById(R.id.exitapp);
        builder.setView(dialogView);

        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        AdManager.getInstance(this).loadNativeAd(dialogView.findViewById(R.id.native_container), 0);
        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity, which closes the app's screens.
                finishAffinity();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        prefs = new AppPrefs(this);
        Log.e("TAG", "onCreate: " + prefs.preferences.getString("interest", ""));

        // The rate dialog is shown only while RateShow is below 1, with a 1 in 4 chance because
        // nextInt(4) returns 0 to 3. Otherwise the code falls through to the promotion branch.
        if (AdConfig.promotionEnabled) {
            int showCount = AdConfig.prefs.getInt("RateShow", 0);
            if (showCount < 1 && (new Random()).nextInt(4) == 0) {
                RateDialog.RateDialogBuilder rateDialogBuilder = new RateDialog.RateDialogBuilder(this);
                rateDialogBuilder.style = 1;
                rateDialogBuilder.message = "If You Like Our Work Please Rate Us 5 Star..!";
                rateDialogBuilder.colorRes = R.color.colorPrimary;
                rateDialogBuilder.rateNowListener = new RateNowListener();
                rateDialogBuilder.storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                rateDialogBuilder.rateLaterListener = new RateLaterListener();
                new RateDialog(this, rateDialogBuilder).show();
            } else {
                // The promotion is skipped whenever promotionStatus contains Stop. Otherwise it is
                // shown in-app, or fetched by POST with the package name and handled by the
                // promotion listeners.
                if (AdConfig.promotionEnabled && !AdConfig.promotionStatus.contains("Stop")) {
                    if (AdConfig.useInAppPromotion) {
                        AdConfig.showPromotion(this);
                    } else {
                        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
                        String url = ApiClient.url("http://backend.example/api/get_promotion_apps.php?appid=" + getPackageName());
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new PromotionResponseListener(this), new PromotionErrorListener(this));
                        mRequestQueue.add(stringRequest);
                    }
                }
            }
        }

        // Request code 99 ties this request to the check in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, "com.google.android.gms.permission.AD_ID") == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{"com.google.android.gms.permission.AD_ID"}, 99);
        } else {
            Toast.makeText(this, "Permission already granted", Toast.LENGTH_SHORT).show();
        }

        SharedPreferences sharedPreferences = getSharedPreferences("pref_name", Context.MODE_PRIVATE);

        // Shown only on first run. The flag is written with commit right after show, so the dialog
        // will not come back even if it is cancelled without a choice.
        if (!sharedPreferences.getBoolean("installed", false)) {
            final Dialog dialogAdsPermission = new Dialog(this, R.style.ThemeWithCornersWhite);
            dialogAdsPermission.setCancelable(true);
            dialogAdsPermission.setContentView(R.layout.ads_permission_popup);

            dialogAdsPermission.findViewById(R.id.policy).setOnClickListener(new PolicyClickListener(this,dialogAdsPermission));
            dialogAdsPermission.findViewById(R.id.notpersonalized).setOnClickListener(new NotPersonalizedClickListener(this,dialogAdsPermission));
            dialogAdsPermission.findViewById(R.id.personalized).setOnClickListener(new DismissDialogListener(this,dialogAdsPermission));

            dialogAdsPermission.show();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("installed", true);
            editor.commit();
        }
        // check whether Telegram is installed

        PackageManager pm = getPackageManager();
        // getPackageInfo throws NameNotFoundException when the package is absent, and that
        // exception is how absence is detected.
        try {
            pm.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES);
            telegramInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            telegramInstalled = false;
        }

        // onResume runs right after onCreate and fetches as well, so a fresh start sends two
        // requests.
        fetchSubscriptionCodes();

        startButton = findViewById(R.id.iv_start);
        shareButton = findViewById(R.id.iv_share);
        rateButton = findViewById(R.id.iv_rate);
        privacyIconButton = findViewById(R.id.ic_privacy);
        privacyButton = findViewById(R.id.iv_privacy);

        // If subscribed and the stored code equals todayCode, the user sees an interstitial and
        // then MainActivity. If subscribed with a different code, the code dialog asks for the new
        // one. If not subscribed, the code is asked for only when the package is installed and a
        // code was fetched; otherwise MainActivity opens directly.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("TAG", "VideoCall: " + prefs.getCode());
                Log.e("TAG", "VideoCallstr: " + todayCode);

                if (subscriptionState.equals("Subscripted")) {
                    if (prefs.getCode().equals(todayCode)) {
                        AdManager.getInstance(StartActivity.this).showInterstitial(StartActivity.this, StartActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdClosed(boolean adActivityStarted) {
                                // MainActivity is started first. If the callback reports that no
                                // ad activity was started and an interstitial is loaded, showCount
                                // is reset to 0 and that ad is shown.
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                if (!adActivityStarted) {
                                    if (AdManager.getInstance(getBaseContext()).interstitialAd != null) {
                                        AdConfig.showCount = 0;
                                        AdManager.getInstance(getBaseContext()).interstitialAd.showAd();
                                    }
                                }
                            }
                        });
                    } else {
                        showCodeDialog();
                    }
                } else {
                    if (telegramInstalled) {
                        // An empty todayCode means no fetch has succeeded yet, so the user is let
                        // through rather than held at the dialog.
                        if (todayCode.equals("")) {
                            // No Data fetch
                            Log.e("TAG", "VideoCall: No Data fetch");
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));

                        } else {
                            showCodeDialog();
                        }
                        // Telegram is already installed.
                        Log.e("TAG", "VideoCall: Telegram is already installed.");
                    } else {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        // Telegram is not currently installed.
                        Log.e("TAG", "VideoCall: Telegram is not currently installed.");

                    }
                }

            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The leading newline puts the store link on its own line after the share message.
                String link = "\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_message) + link);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = getPackageName();
                // Tries the store app's market scheme first; if no app handles it,
                // ActivityNotFoundException falls back to the web page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });


        // The privacy icon and privacy button both open the same policy page.
        privacyIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdConfig.openPrivacyPolicy(StartActivity.this);
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdConfig.openPrivacyPolicy(StartActivity.this);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 99) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Prefs are recreated and the marker reread so that a subscription saved by
        // SubscriptionCallback is seen when the user returns to this screen.
        prefs = new AppPrefs(this);
        subscriptionState = prefs.preferences.getString("Subscription", "");
        Log.e("TAG", "onCreate: " + subscriptionState);
        fetchSubscriptionCodes();
        // Loads a native ad into this screen's container and requests an ad load on each resume.
        AdManager.getInstance(this).loadNativeAd(findViewById(R.id.native_container), 0);
        AdManager.getInstance(this).loadAd(this, false, true);
    }

}
