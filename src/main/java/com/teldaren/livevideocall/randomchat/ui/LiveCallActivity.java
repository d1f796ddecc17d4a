/*
 * Call screen that shows the local camera preview next to a remote video that ExoPlayer plays from
 * the URL in the "Random" intent extra. The camera is opened on create, released on pause and
 * reopened on resume from openCameraId. The switch button releases the camera and opens the first
 * camera facing the other way, keeping usingFrontCamera and openCameraId in step. The player is
 * built once on create with a PlayerEndListener attached. The back button and the end button both
 * pause the player, show an interstitial and go to MainActivity from its close callback.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdConfig;
import ads.AdManager;

import app.ui.callbacks.PlayerEndListener;

import com.teldaren.livevideocall.randomchat.R;
import com.teldaren.livevideocall.randomchat.model.CameraPreview;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

public class LiveCallActivity extends AppCompatActivity {

    /**
     * Null between onPause and the next onResume, and briefly during a switch; the code checks for
     * null before releasing it.
     */
    public Camera camera;
    public CameraPreview cameraPreview;
    public LinearLayout previewContainer;
    public Context context;
    /**
     * Set on create from the real facing of camera openCameraId, then flipped by the switch
     * handler; it decides which facing the next switch searches for.
     */
    public boolean usingFrontCamera = false;
    // The id of the camera in use, reopened on resume.
    public int openCameraId = 1;

    public PlayerView playerView;
    public BandwidthMeter bandwidthMeter;
    public DefaultDataSourceFactory dataSourceFactory;
    public SimpleExoPlayer player;
    /**
     * Copied into the player on create; true means playback starts as soon as the media is
     * buffered.
     */
    public boolean playWhenReady;
    /**
     * Remote video address read from the "Random" extra and parsed into the media source below.
     */
    public String videoUrl;
    public ImageView unmuteView, muteView;

    @Override
    public void onBackPressed() {
        // Pausing first stops the remote video from playing on behind the interstitial.
        player.setPlayWhenReady(false);
        AdManager.getInstance(this).showInterstitial(this, this, new AdManager.AdCallback() {
            @Override
            public void onAdClosed(boolean consumed) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                // Same follow-up as on the other screens: if the ad was not consumed and an
                // interstitial is held, showCount is reset to 0 and that ad is shown.
                if (consumed) return;
                if (AdManager.getInstance(getBaseContext()).interstitialAd == null) return;
                AdConfig.showCount = 0;
                AdManager.getInstance(getBaseContext()).interstitialAd.showAd();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livecall);

        // Keeps the display on while this window is visible, so the screen does not time out
        // during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = LiveCallActivity.this;


        videoUrl = getIntent().getStringExtra("Random");
        Log.e("TAG", "onCreate: " + videoUrl);

        // Create an instance of Camera
        camera = Camera.open(1);
        // Rotates the preview 90 degrees so that it shows upright in the portrait layout.
        camera.setDisplayOrientation(90);
        Camera.CameraInfo openedInfo = new Camera.CameraInfo();
        // Reads the facing of openCameraId (1), the same id opened above. For example, FRONT gives
        // usingFrontCamera = true, so the first switch looks for a back camera.
        Camera.getCameraInfo(openCameraId, openedInfo);
        usingFrontCamera = openedInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

        // Show the camera preview inside its container
        previewContainer = findViewById(R.id.camPreview);
        // The same CameraPreview object is later given each newly opened camera through
        // refreshCamera instead of being rebuilt.
        cameraPreview = new CameraPreview(context, camera);
        previewContainer.addView(cameraPreview);

        Clock clock = Clock.DEFAULT;

        // This meter is passed to the data source factory as its TransferListener, while the
        // player is given the shared singleton meter below, so two meters are in use.
        bandwidthMeter = new DefaultBandwidthMeter();

        // The user agent is built from the app's details plus the given name; the factory creates
        // the data sources that the media source reads from.
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);

        playWhenReady = true;

        playerView = findViewById(R.id.player_view);
        playerView.requestFocus();

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultLoadControl loadControl = new DefaultLoadControl();

        Looper myLooper = Looper.myLooper();
        // Player events go to the looper of the calling thread, falling back to the main looper
        // when this thread has none.
        Looper eventLooper = myLooper == null ? Looper.getMainLooper() : myLooper;

        AnalyticsCollector analyticsCollector = new AnalyticsCollector(clock);
        DefaultBandwidthMeter sharedBandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);

        // Assembles the player from the track selector, renderers, load control, shared meter,
        // analytics collector and event looper prepared above.
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(sharedBandwidthMeter)
                .setAnalyticsCollector(analyticsCollector).setLooper(eventLooper).build();

        playerView.setPlayer(player);

        player.setPlayWhenReady(playWhenReady);

        // PlayerEndListener receives this activity and gets the player's event callbacks.
        PlayerEndListener endListener = new PlayerEndListener(this);
        player.addListener(endListener);

        // Attach the progressive media source and prepare the player
        MediaSource progressiveMediaSource = new ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory, new DefaultExtractorsFactory(), null, null);
        // prepare loads the source asynchronously; because playWhenReady is already true, playback
        // begins once enough has been buffered.
        player.prepare(progressiveMediaSource);


        ImageView ivswitch = findViewById(R.id.ivswitch);

        ivswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With only one camera there is nothing to switch to, so the current camera stays
                // open.
                if (Camera.getNumberOfCameras() > 1) {
                    if (camera != null) {
                        // The current camera is released before another is opened, and the field
                        // is nulled so that later checks see it as closed.
                        camera.stopPreview();
                        camera.setPreviewCallback(null);
                        camera.release();
                        camera = null;
                    }

                    // Stays -1 if no camera with the wanted facing is found; camera then stays
                    // null until onResume reopens openCameraId.
                    int cameraId = -1;
                    if (usingFrontCamera) {
                        int numberOfCameras = Camera.getNumberOfCameras();
                        // Takes the first back-facing index. For example, with cameras 0 (back)
                        // and 1 (front) while on camera 1, cameraId becomes 0.
                        for (int i = 0; i < numberOfCameras; i++) {
                            Camera.CameraInfo info = new Camera.CameraInfo();
                            Camera.getCameraInfo(i, info);
                            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                usingFrontCamera = false;
                                cameraId = i;
                                break;
                            }
                        }
                        if (cameraId >= 0) {
                            camera = Camera.open(cameraId);
                            // Updated so that onResume reopens this same camera after a pause.
                            openCameraId = cameraId;
                            camera.setDisplayOrientation(90);
                            // Gives the new camera to the existing preview view.
                            cameraPreview.refreshCamera(camera);
                        }
                    } else {
                        int numberOfCameras = Camera.getNumberOfCameras();
                        // Mirror case that takes the first front-facing index, for example 1 when
                        // switching from camera 0.
                        for (int i = 0; i < numberOfCameras; i++) {
                            Camera.CameraInfo info = new Camera.CameraInfo();
                            Camera.getCameraInfo(i, info);
                            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                usingFrontCamera = true;
                                cameraId = i;
                                break;
                            }
                        }
                        if (cameraId >= 0) {
                            camera = Camera.open(cameraId);
                            openCameraId = cameraId;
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
                // Decides by which icon is visible: if the unmute icon is showing, the mute icon
                // is shown instead, and otherwise the icons swap back.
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
                // Same exit path as the back button: pause, then interstitial, then MainActivity.
                player.setPlayWhenReady(false);
                AdManager.getInstance(LiveCallActivity.this).showInterstitial(LiveCallActivity.this, LiveCallActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean consumed) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                        if (consumed) return;
                        if (AdManager.getInstance(getBaseContext()).interstitialAd == null) return;
                        AdConfig.showCount = 0;
                        AdManager.getInstance(getBaseContext()).interstitialAd.showAd();
                    }
                });
            }
        });

        // Starts the preview of the camera opened above once all setup is done.
        camera.startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releasing on pause lets the camera be opened again later; camera is set to null so that
        // onResume knows to reopen it.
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

        // Unlike the other screens, this one passes false as the last argument to loadAd and loads
        // no native ad.
        AdManager.getInstance(this).loadAd(this, false, false);

        // After a pause camera is null, so openCameraId is reopened, rotated and handed to the
        // preview; on the first resume after create, camera is still the one opened there.
        if (camera == null) {
            camera = Camera.open(openCameraId);
            camera.setDisplayOrientation(90);
            cameraPreview.refreshCamera(camera);
            Log.d("nu", "null");
        } else {
            Log.d("nu", "no null");
        }
    }
}
