package com.teldaren.livevideocall.randomchat.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdConfig;
import ads.AdManager;

import b2.a0_2;
import b2.d_2;
import b2.i_2;
import b2.k0_2;
import b2.k_2;
import b2.q_2;

import c2.a_2;

import app.ui.callbacks.PlayerEndListener;

import com.teldaren.livevideocall.randomchat.R;
import com.teldaren.livevideocall.randomchat.model.CameraPreview;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.Objects;

import m3.c_2;
import m3.j_2;
import m3.s_2;

import n3.b_2;
import n3.z_2;

import x2.g_2;

/**
 * Shows the local camera preview alongside a video played from the "Random" intent extra. It
 * returns to MainActivity through an interstitial.
 */
public class LiveCallActivity extends AppCompatActivity {

    public Camera camera;
    public CameraPreview cameraPreview;
    public LinearLayout previewContainer;
    public Context context;
    public boolean usingFrontCamera = false;

    public PlayerView playerView;
    public c_2 bandwidthMeter;
    public DefaultDataSourceFactory dataSourceFactory;
    public k0_2 player;
    public boolean playWhenReady;
    public String videoUrl;
    public ImageView unmuteView, muteView;

    @Override
    public void onBackPressed() {
        player.P(false);
        AdManager.getInstance(this).showInterstitial(this, this, new AdManager.AdCallback() {
            @Override
            public void onAdClosed(boolean consumed) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                if (consumed) return;
                if (AdManager.getInstance(getBaseContext()).interstitial == null) return;
                AdConfig.showCount = 0;
                AdManager.getInstance(getBaseContext()).interstitial.showAd();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livecall);

        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = LiveCallActivity.this;


        // If the caller leaves out this extra, videoUrl is null and Uri.parse further down throws.
        videoUrl = getIntent().getStringExtra("Random");
        Log.e("TAG", "onCreate: " + videoUrl);

        // Create an instance of Camera
        camera = Camera.open(1);
        // Camera.open(int) throws a RuntimeException if id 1 is missing or already in use. The
        // preview is rotated 90 degrees.
        camera.setDisplayOrientation(90);

        // Show the camera preview inside its container
        previewContainer = findViewById(R.id.camPreview);
        cameraPreview = new CameraPreview(context, camera);
        previewContainer.addView(cameraPreview);

        b_2 clock = b_2.a;

        bandwidthMeter = new j_2(null, new SparseArray<Long>(), 2000, clock, false);

        dataSourceFactory = new DefaultDataSourceFactory(this, z_2.p(this, "mediaPlayerSample"), (s_2) bandwidthMeter);

        playWhenReady = true;

        playerView = (PlayerView) findViewById(R.id.player_view);
        playerView.requestFocus();

        j3.c_2 trackSelector = new j3.c_2(bandwidthMeter);
        k_2 renderersFactory = new k_2(this);
        i_2 loadControl = new i_2();
        int sdkInt = z_2.a;

        Looper myLooper = Looper.myLooper();
        // Player events go to the current thread's looper, or to the main looper when this thread
        // has none.
        Looper eventLooper = myLooper == null ? Looper.getMainLooper() : myLooper;

        a_2 analyticsCollector = new a_2(clock);
        j_2 sharedBandwidthMeter = j_2.i(this);

        player = new k0_2(this, renderersFactory, trackSelector, loadControl, null, sharedBandwidthMeter, analyticsCollector, clock, eventLooper);

        playerView.setPlayer(player);

        player.n(playWhenReady);

        PlayerEndListener endListener = new PlayerEndListener(this);
        // R() is called right before each direct access to the player's fields below. Keep that
        // pairing if these steps are moved.
        player.R();
        player.c.h.addIfAbsent(new d_2.a_2(endListener));

        // Attach the progressive media source and prepare the player
        x2.a_2 progressiveMediaSource = new g_2(Uri.parse(videoUrl), dataSourceFactory, new g2.f_2(), null, null);
        player.R();
        x2.j_2 previousSource = player.z;
        // Any source already attached is handed player.m, and player.m.L() runs, before the new
        // source replaces it.
        if (previousSource != null) {
            previousSource.a(player.m);
            player.m.L();
        }
        player.z = progressiveMediaSource;
        progressiveMediaSource.i(player.d, player.m);
        boolean readyState = player.h();
        player.Q(readyState, player.o.d(readyState, 2));
        q_2 playerImpl = player.c;
        Objects.requireNonNull(playerImpl);
        a0_2 playbackInfo = playerImpl.b(true, true, true, 2);
        playerImpl.p = true;
        playerImpl.o++;
        playerImpl.f.g.a.obtainMessage(0, 1, 1, progressiveMediaSource).sendToTarget();
        playerImpl.N(playbackInfo, false, 4, 1, false);


        ImageView ivswitch = findViewById(R.id.ivswitch);

        ivswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera is switched only when the device reports more than one.
                if (Camera.getNumberOfCameras() > 1) {
                    // The old Camera API allows only one open instance, so the current camera must
                    // be released before another id is opened.
                    if (camera != null) {
                        camera.stopPreview();
                        camera.setPreviewCallback(null);
                        camera.release();
                        camera = null;
                    }

                    int cameraId = -1;
                    if (usingFrontCamera) {
                        int numberOfCameras = Camera.getNumberOfCameras();
                        for (int i = 0; i < numberOfCameras; i++) {
                            Camera.CameraInfo info = new Camera.CameraInfo();
                            Camera.getCameraInfo(i, info);
                            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                usingFrontCamera = false;
                                cameraId = i;
                                break;
                            }
                        }
                        // If no back-facing camera is found, cameraId stays -1 and camera stays
                        // null.
                        if (cameraId >= 0) {
                            camera = Camera.open(cameraId);
                            camera.setDisplayOrientation(90);
                            cameraPreview.refreshCamera(camera);
                        }
                    } else {
                        int numberOfCameras = Camera.getNumberOfCameras();
                        for (int i = 0; i < numberOfCameras; i++) {
                            Camera.CameraInfo info = new Camera.CameraInfo();
                            Camera.getCameraInfo(i, info);
                            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                usingFrontCamera = true;
                                cameraId = i;
                                break;
                            }
                        }
                        // If no front-facing camera is found, cameraId stays -1 and camera stays
                        // null.
                        if (cameraId >= 0) {
                            camera = Camera.open(cameraId);
                            camera.setDisplayOrientation(90);
                            cameraPreview.refreshCamera(camera);
                        }
                    }
                }
            }
        });

        muteView = findViewById(R.id.mute);
        unmuteView = findViewById(R.id.unmute);

        RelativeLayout rlmicCall = findViewById(R.id.rlmicCall);

        rlmicCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps which icon is visible, so exactly one of mute and unmute shows after each
                // tap.
                if (unmuteView.getVisibility() == View.VISIBLE) {
                    muteView.setVisibility(View.VISIBLE);
                    unmuteView.setVisibility(View.GONE);
                } else {
                    muteView.setVisibility(View.GONE);
                    unmuteView.setVisibility(View.VISIBLE);
                }
            }
        });

        ImageView icend = findViewById(R.id.icend);

        icend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.P(false);
                AdManager.getInstance(LiveCallActivity.this).showInterstitial(LiveCallActivity.this, LiveCallActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean consumed) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                        if (consumed) return;
                        if (AdManager.getInstance(getBaseContext()).interstitial == null) return;
                        AdConfig.showCount = 0;
                        AdManager.getInstance(getBaseContext()).interstitial.showAd();
                    }
                });
            }
        });

        // Preview starts only after the preview view has been added to its container.
        camera.startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The camera is released on every pause so other apps can open it. onResume reopens it
        // when it is null.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        AdManager.getInstance(this).loadAd(this, false, false);

        if (camera == null) {
            // With no id, Camera.open() picks the first back-facing camera. It returns null when
            // there is none.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            cameraPreview.refreshCamera(camera);
            Log.d("nu", "null");
        } else {
            Log.d("nu", "no null");
        }
    }
}
