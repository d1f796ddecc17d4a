/*
 * Runs a one-to-one video call over WebRTC, with a socket signalling channel through CallStatus.
 * onCreate binds the views, shows a waiting panel with a 45 to 60 second countdown and sends a
 * network request whose reply goes to StunServerCallback. A permission result with request code 1
 * and both grants leads to initializeCall, which sets up the renderers, signalling listeners, peer
 * connection factory, camera and local tracks. Signalling events arrive through the
 * CallStatus.Listener methods and are posted to the UI thread. createPeerConnection builds the
 * connection at most once, applyRemoteDescription leads to onConnected, which starts audio routing
 * and the duration timer, and onDestroy, onBackPressed and disconnectCall tear down the same
 * resources in the same order.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.teldaren.livevideocall.randomchat.R;
import com.teldaren.livevideocall.randomchat.net.WallpaperInterface;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.JavaAudioDeviceModule;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ads.AdConfig;
import ads.AdManager;

import x0.ApiClient;

import app.ui.callbacks.AnimationEndListener;
import app.ui.callbacks.AudioRecordErrorListener;
import app.ui.callbacks.AudioTrackErrorListener;
import app.ui.callbacks.CountdownTask;
import app.ui.callbacks.DisconnectCallTask;
import app.ui.callbacks.ElapsedTimerTask;
import app.ui.callbacks.HandleOfferTask;
import app.ui.callbacks.OfferObserver;
import app.ui.callbacks.PeerConnectionObserver;
import app.ui.callbacks.SetNicknameTask;
import app.ui.callbacks.StunServerCallback;
import app.ui.callbacks.VideoLayoutRunnable;

import app.signaling.CallStatus;
import app.signaling.SdpAdapter;
import z0.AudioFocusListener;
import z0.BluetoothManager;
import z0.ByeListener;
import z0.CreatedListener;
import z0.FullListener;
import z0.JoinListener;
import z0.LogListener;
import z0.MessageListener;
import z0.RandomUtil;
import z0.RoomMessageListener;
import z0.RtcAudioManager;

/**
 *Video call activity
 */
public class VideoCallActivity extends AppCompatActivity implements View.OnClickListener, CallStatus.Listener {

    /**
     * Both handlers use the looper of the thread that builds the activity, the main thread, so
     * anything posted to them runs on the UI thread.
     */
    public final Handler postHandler = new Handler();
    public final Handler delayHandler = new Handler();
    public ArrayList<String> msgds = new ArrayList<>();
    public Random rn = new Random();
    /**
     * Starts at 4; disconnectCall replaces it with RandomUtil.between(5, 8) before the
     * continue-button task starts.
     */
    public int timerDelay = 4;
    /**
     * Flipped on each camera-switch tap, then applied to the local mirror and sent to the peer; it
     * starts true, matching the setMirror(true) calls in initializeCall.
     */
    public boolean cameraFlag = true;
    /**
     * Set only by the disconnect button, and read by disconnectCall to choose between the two
     * after-call description texts.
     */
    public boolean disconnectedByUser = false;
    //local video stream
    public SurfaceViewRenderer localRenderer;
    //remote(user) video stream
    public SurfaceViewRenderer remoteRenderer;
    //local and remote stream class for calling functionality
    public PeerConnectionFactory peerConnectionFactory;
    /**
     * Left empty and passed to createAudioSource, so the audio source gets no extra constraints.
     */
    public MediaConstraints audioConstraints;
    /**
     * Built only on the initiator path of createPeerConnection, where it asks the offer to receive
     * both audio and video.
     */
    public MediaConstraints sdpConstraints;
    public VideoSource videoSource;
    public VideoTrack localVideoTrack;
    public AudioTrack localAudioTrack;
    public RelativeLayout bottomContainer, topContainer;
    public VideoCapturer videoCapturer;
    public ImageView disconnectButton, micButton, cameraSwitchButton;
    public RelativeLayout progressCenter;
    public LottieAnimationView progressAnimation;

    /**
     * Reset to zero in onConnected just before the one-second ElapsedTimerTask is scheduled.
     */
    public long callDurationSeconds = 0;

    /**
     * Stays null until createPeerConnection runs and is nulled again by each teardown path;
     * onIceCandidateReceived checks it before adding candidates.
     */
    public PeerConnection peerConnection;
    /**
     * Created in initRenderers, and its context is shared by both renderers, the encoder and
     * decoder factories and the capture SurfaceTextureHelper, so initRenderers must run before the
     * factory is built.
     */
    public EglBase eglBase;

    public SurfaceTextureHelper surfaceTextureHelper;
    public TextView txtNameOfOpponent;
    public TextView txtCallDuration;
    public TextView firstletter;
    /**
     * Holds the call-duration timer while connected; disconnectCall reuses it for the
     * continue-button countdown after a failed teardown.
     */
    public Timer timer;
    public TimerTask timerTask;
    public RelativeLayout relWaitMessage;
    public TextView txtWaitCountDown;
    /**
     * Set to RandomUtil.between(45, 60) in onCreate, before CountdownTask starts ticking once per
     * second.
     */
    public long waitingSeconds;
    public Timer waitTimer;
    public TimerTask waitTimerTask;


    // call manager class
    public CallStatus signallingClient;
    //manages the audio routing during the call
    public RtcAudioManager audioManager;
    //microphone status icon.on/off
    public boolean microphoneOn = true;

    //handler that posts the countdown ticks of the continue button
    public Handler countdownHandler = new Handler();
    /**
     * Toggled by a tap on either video surface; true shows the top and bottom control bars and
     * false hides both.
     */
    public boolean menusAvailable = true;

    public static int mode = 1;

    /**
     * Static, so its entries carry over to later instances of this activity; initializeCall adds
     * two default servers only when it is null or empty.
     */
    public static List<PeerConnection.IceServer> iceServers = new ArrayList<>();


    /**
     * Releases everything the call holds and clears the process-wide default uncaught exception
     * handler.
     */
    @Override
    public void onDestroy() {
        Thread.setDefaultUncaughtExceptionHandler(null);

        if (timer != null) {

            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Both the call-duration timer and the waiting countdown are stopped before the peer
        // connection closes, so neither can tick against released views.
        cancelWaitingTimer();
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }
        // Called without a null check; signallingClient is assigned in onCreate, so it exists for
        // any activity that got past setContentView.
        signallingClient.release();
        if (localRenderer != null) {
            localRenderer.release();
            localRenderer = null;
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
            remoteRenderer = null;
        }
        // stopCapture can throw InterruptedException; it is only printed so that the audio manager
        // below is still stopped.
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }

        super.onDestroy();


    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline and rounds; for example 16 dp at 480 dpi
     * gives 16 × 3 = 48 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;

    }

    /**
     * Runs on each resume, so the two native ad slots and the other ad are requested again every
     * time the activity returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();

        AdManager.getInstance(VideoCallActivity.this).loadNativeAd(findViewById(R.id.native_container), 0);
        AdManager.getInstance(VideoCallActivity.this).loadNativeAd(findViewById(R.id.native_container2), 0);
        AdManager.getInstance(VideoCallActivity.this).loadAd(VideoCallActivity.this, false, false);
    }

    /**
     * Both renderers share one EGL context; the local preview keeps its whole frame with aspect
     * fit, while the remote view fills the screen with aspect fill and may be cropped.
     */
    public final void initRenderers() {
        eglBase = EglBase.create();

        localRenderer.init(eglBase.getEglBaseContext(), null);
        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);

        // Puts the local surface above the remote one so the small preview stays visible over the
        // full-screen remote video.
        localRenderer.setZOrderMediaOverlay(true);
        localRenderer.setEnableHardwareScaler(true);
        localRenderer.setEnableHardwareScaler(false);
    }

    /**
     * Expects a JSON object with "type" and "sdp"; the type is lower-cased first, so "ANSWER"
     * becomes the canonical "answer" that fromCanonicalForm accepts.
     */
    public void applyRemoteDescription(JSONObject message) {
        try {
            peerConnection.setRemoteDescription(new SdpAdapter("localSetRemote"),
                    new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(message.getString("type").toLowerCase()),
                            message.getString("sdp")
                    ));
            // The layout change is posted to the UI thread, but onConnected runs right away on the
            // calling thread and posts its own view changes.
            runOnUiThread(new VideoLayoutRunnable(this, true));
            onConnected();


        } catch (JSONException e) {
            // On a missing key the remote description is not set and onConnected is not called, so
            // the waiting UI stays as it is.
            e.printStackTrace();
        }
    }

    @Override
    public void onOfferReceived(JSONObject offer) {
        // HandleOfferTask gets the raw offer JSON and runs on the UI thread, the same thread that
        // builds the peer connection.
        runOnUiThread(new HandleOfferTask(this, offer));
    }

    @Override
    public void onIceCandidateReceived(JSONObject candidate) {
        // Uses "id" as the media stream id, "label" as the m-line index and "candidate" as the SDP
        // line; a candidate that arrives before peerConnection exists is dropped.
        runOnUiThread(() -> {
            try {
                if (peerConnection != null) {
                    peerConnection.addIceCandidate(new IceCandidate(candidate.getString("id"),
                            candidate.getInt("label"), candidate.getString("candidate")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // The same JSON also goes to SetNicknameTask, whether or not the candidate could be added.
        runOnUiThread(new SetNicknameTask(this, candidate));
    }

    @Override
    public void onRemoteCameraSwitched(boolean cameraFlag) {
        // The mirror flag comes from the peer's camera message, so the remote view follows
        // whichever camera the other side uses.
        runOnUiThread(() -> remoteRenderer.setMirror(cameraFlag));
    }

    @Override
    public void onRemoteHangUp() {
        runOnUiThread(new DisconnectCallTask(this));
    }

    /**
     * Posted to the UI thread and guarded so it builds the connection at most once per signalling
     * session, and only after the local video track exists and the channel is ready; a call that
     * fails the guard does nothing.
     */
    public void createPeerConnection() {
        runOnUiThread(() -> {
            if (signallingClient.started || localVideoTrack == null || !signallingClient.channelReady) {
                return;
            }

            PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
            // TCP candidates are turned off, all media shares one transport through max bundle,
            // RTCP must be multiplexed and candidates keep being gathered after the first set.
            rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            //Use ECDSA keys.
            rtcConfig.keyType = PeerConnection.KeyType.ECDSA;


            // Connection events go to PeerConnectionObserver with this activity, which is how the
            // remote stream and local candidates get back here.
            peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, new PeerConnectionObserver(this, "localPeerCreation"));
            // Stream label "102" groups the audio track "101" and video track "100" created in
            // initializeCall.
            MediaStream mediaStream = peerConnectionFactory.createLocalMediaStream("102");
            mediaStream.addTrack(localAudioTrack);
            mediaStream.addTrack(localVideoTrack);
            peerConnection.addStream(mediaStream);



            // Set after the stream is added and before any offer, so a second call returns at the
            // guard.
            signallingClient.started = true;


            // Only the initiator creates an offer here, and the result goes to OfferObserver; the
            // other side builds its answer from the offer that reaches onOfferReceived.
            if (signallingClient.isInitiator) {
                sdpConstraints = new MediaConstraints();
                sdpConstraints.mandatory.add(
                        new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                peerConnection.createOffer(new OfferObserver(this, "localCreateOffer"), sdpConstraints);

            }
        });
    }

    /**
     * Sets up the whole local side of the call; initRenderers comes first because the factory,
     * encoder, decoder and capture helper all need eglBase.
     */
    public void initializeCall() {
        initRenderers();



        // Fallback list of one STUN server and one TURN server with credentials, used only when
        // the static list is still empty.
        if (iceServers == null || iceServers.size() == 0) {
            iceServers = new ArrayList<>();
            iceServers.add(PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE).createIceServer());
            iceServers.add(PeerConnection.IceServer.builder("turn:numb.viagenie.ca").setUsername("YOUR_TURN_USERNAME").setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE).setPassword("YOUR_TURN_PASSWORD").createIceServer());
        }
        // From here the signalling events arrive at the CallStatus.Listener methods of this
        // activity.
        signallingClient.listener = this;
        try {
            SSLContext.getInstance("TLS").init(null, signallingClient.trustManagers, null);
            // The endpoint goes through ApiClient.url before the socket is created, and the socket
            // is stored on signallingClient so that onClick and release can reach it.
            Socket socket = signallingClient.socket = IO.socket(ApiClient.url("https://203.0.113.10:4556"));
            // connect the signalling socket
            socket.connect();
            Log.d("SignallingClient", "init() called");
            // The room is joined only when roomName is not empty; the event handlers are
            // registered after the join call.
            if (!signallingClient.roomName.isEmpty()) {
                signallingClient.joinRoom(signallingClient.roomName);
            }
            // Registers handlers for the "created", "full", "join", "log", "bye" and "message"
            // events, plus one for an event named after the room.
            signallingClient.socket.on("created", new CreatedListener(signallingClient));
            signallingClient.socket.on("full", FullListener.INSTANCE);
            signallingClient.socket.on("join", new JoinListener(signallingClient));
            signallingClient.socket.on(signallingClient.roomName, new RoomMessageListener(signallingClient));
            signallingClient.socket.on("log", LogListener.INSTANCE);
            signallingClient.socket.on("bye", new ByeListener(signallingClient));
            signallingClient.socket.on("message", new MessageListener(signallingClient));
        } catch (URISyntaxException | KeyManagementException | NoSuchAlgorithmException e) {
            // A failure here is only printed; the media setup below still runs, but without a
            // signalling socket.
            e.printStackTrace();
        }

        // Must run before PeerConnectionFactory.builder(); it enables the Intel VP8 field trial
        // and the internal tracer.
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions
                        .builder(this)
                        .setFieldTrials("WebRTC-IntelVP8/Enabled/")
                        .setEnableInternalTracer(true)
                        .createInitializationOptions());

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // The two flags enable the Intel VP8 encoder and the H.264 high profile, and both use the
        // shared EGL context.
        DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(
                eglBase.getEglBaseContext(), true, true);

        // Hardware echo cancelling and noise suppression are turned off, and audio record or
        // playback errors are reported to the two listeners that hold this activity.
        peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(
                        JavaAudioDeviceModule.builder(this)
                                .setUseHardwareAcousticEchoCanceler(false)
                                .setUseHardwareNoiseSuppressor(false)
                                .setAudioRecordErrorCallback(new AudioRecordErrorListener(this))
                                .setAudioTrackErrorCallback(new AudioTrackErrorListener(this))
                                .createAudioDeviceModule()
                )
                .setVideoEncoderFactory(defaultVideoEncoderFactory)

                .setVideoDecoderFactory(new DefaultVideoDecoderFactory(eglBase.getEglBaseContext()))
                .createPeerConnectionFactory();

        // Uses the Camera1 API and delivers frames as byte buffers, not as textures.
        CameraEnumerator enumerator = new Camera1Enumerator(false);
        final String[] deviceNames = enumerator.getDeviceNames();
        CameraVideoCapturer cameraCapturer = null;

        // First, try to find front facing camera
        Logging.d("LiveTalk", "Looking for front facing cameras.");
        // First pass takes the first front-facing camera that yields a capturer.
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d("LiveTalk", "Creating front facing camera capturer.");
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, null);

                if (capturer != null) {
                    cameraCapturer = capturer;
                    break;
                }
            }
        }

        // Front facing camera not found, try something else
        if (cameraCapturer == null) {
            // The second pass runs only when no front camera worked, and takes the first other
            // camera that yields a capturer; with no camera at all, videoCapturer stays null.
            for (String deviceName : deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, null);

                    if (capturer != null) {
                        cameraCapturer = capturer;
                        break;
                    }
                }
            }
        }
        videoCapturer = cameraCapturer;

        audioConstraints = new MediaConstraints();
        MediaConstraints videoConstraints = new MediaConstraints();

        // The capture thread, video source and capturer are only set up when a camera was found.
        if (videoCapturer != null) {
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
            videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
            videoCapturer.initialize(surfaceTextureHelper, this, videoSource.getCapturerObserver());
        }
        // The track is created even when no camera was found, because createPeerConnection returns
        // early while localVideoTrack is null.
        localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);

        AudioSource audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);


        if (videoCapturer != null) {
            // Asks for 1024×720 at 30 frames per second.
            videoCapturer.startCapture(1024, 720, 30);
        }

        /*
         * We directly added the local RTCVideoTrack to a localRenderer.
         */
        localVideoTrack.addSink(localRenderer);

        // Both views start mirrored, which matches cameraFlag being true for a front camera.
        localRenderer.setMirror(true);
        remoteRenderer.setMirror(true);


        // On the non-initiator side no peer connection is created here.
        if (signallingClient.isInitiator) {
            //initiate the call
            createPeerConnection();
        }


    }

    /**
     * Hides the waiting panel and the progress view, starts a new RtcAudioManager inline and
     * restarts the call-duration timer; the view changes are posted because this can run off the
     * UI thread.
     */
    public void onConnected() {

        runOnUiThread(() -> {
            relWaitMessage.setVisibility(View.GONE);
            cancelWaitingTimer();
        });
        runOnUiThread(() -> progressCenter.setVisibility(View.GONE));

        //Wir starten und initialisieren den AudioManager
        audioManager = new RtcAudioManager(getApplicationContext());


        Log.d("LiveTalk", "Starting the audio manager...");

        RtcAudioManager.Callback callback = new RtcAudioManager.Callback() {
        };
        Log.d("AppRTCAudioManager", "start");
        // The start sequence runs only when the state is not already RUNNING, and it marks RUNNING
        // before changing any system setting.
        if (audioManager.state == RtcAudioManager.State.RUNNING) {
            Log.e("AppRTCAudioManager", "AudioManager is already active");
        } else {
            Log.d("AppRTCAudioManager", "AudioManager starts...");
            audioManager.callback = callback;
            audioManager.state = RtcAudioManager.State.RUNNING;
            // remember the current audio settings
            audioManager.savedAudioMode = audioManager.systemAudioManager.getMode();
            audioManager.savedIsSpeakerPhoneOn = audioManager.systemAudioManager.isSpeakerphoneOn();
            audioManager.savedIsMicrophoneMute = audioManager.systemAudioManager.isMicrophoneMute();
            boolean hasWiredHeadset = false;
            // From API 23 all devices are scanned, and either a wired headset or a USB audio
            // device counts as a headset; for example, a USB headset sets hasWiredHeadset to true.
            // Older versions use isWiredHeadsetOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (AudioDeviceInfo device : audioManager.systemAudioManager.getDevices(AudioManager.GET_DEVICES_ALL)) {
                    int type = device.getType();
                    if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                        Log.d("AppRTCAudioManager", "hasWiredHeadset: found wired headset");
                        hasWiredHeadset = true;
                        break;
                    } else if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                        Log.d("AppRTCAudioManager", "hasWiredHeadset: found USB audio device");
                        hasWiredHeadset = true;
                        break;
                    }
                }
            } else {
                hasWiredHeadset = audioManager.systemAudioManager.isWiredHeadsetOn();
            }
            audioManager.hasWiredHeadset = hasWiredHeadset;
            AudioFocusListener focusListener = new AudioFocusListener(audioManager);
            audioManager.audioFocusChangeListener = focusListener;
            // Asks for transient focus on the voice-call stream; a refusal is only logged and
            // setup continues.
            if (audioManager.systemAudioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.d("AppRTCAudioManager", "Audio focus request granted for VOICE_CALL streams");
            } else {
                Log.e("AppRTCAudioManager", "Audio focus request failed");
            }
            // Communication mode tunes the system audio path for a two-way voice call.
            audioManager.systemAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // A system-wide mute is cleared so that the local track can capture sound.
            if (audioManager.systemAudioManager.isMicrophoneMute()) {
                audioManager.systemAudioManager.setMicrophoneMute(false);
            }
            // Both the selected and the user-chosen device start as NONE and the device list is
            // emptied, so updateAudioDeviceState at the end rebuilds the choice from scratch.
            audioManager.userSelectedAudioDevice = audioManager.selectedAudioDevice = RtcAudioManager.AudioDevice.NONE;
            audioManager.audioDevices.clear();

            BluetoothManager bluetoothManager = audioManager.bluetoothManager;
            Log.d("VideoCallBluetoothManager", "start");
            // Bluetooth setup needs the BLUETOOTH permission and an UNINITIALIZED state; any
            // failed check only logs, leaves the state as it is, and audio continues without
            // Bluetooth.
            if (bluetoothManager.context.checkPermission("android.permission.BLUETOOTH", android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                Log.w("VideoCallBluetoothManager",
                        "Process (pid=" + android.os.Process.myPid() + ") lacks BLUETOOTH permission");
            } else if (bluetoothManager.state != BluetoothManager.State.UNINITIALIZED) {
                Log.w("VideoCallBluetoothManager", "Invalid BT state");
            } else {
                // Clears the headset, the device and the SCO attempt counter left from any earlier
                // state.
                bluetoothManager.bluetoothHeadset = null;
                bluetoothManager.bluetoothDevice = null;
                bluetoothManager.scoConnectionAttempts = 0;
                bluetoothManager.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothManager.bluetoothAdapter == null) {
                    Log.w("VideoCallBluetoothManager", "Device does not support Bluetooth");
                } else if (!bluetoothManager.systemAudioManager.isBluetoothScoAvailableOffCall()) {
                    Log.e("VideoCallBluetoothManager", "Bluetooth SCO audio is not available off call");
                } else {
                    BluetoothAdapter adapter = bluetoothManager.bluetoothAdapter;
                    Log.d("VideoCallBluetoothManager", "BluetoothAdapter: enabled=" + adapter.isEnabled()
                            + ", state=" + bluetoothManager.stateToString(adapter.getState())
                            + ", name=" + adapter.getName() + ", address=" + adapter.getAddress());
                    // The paired devices are only logged and are not chosen here.
                    Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
                    if (!pairedDevices.isEmpty()) {
                        Log.d("VideoCallBluetoothManager", "paired devices:");
                        for (BluetoothDevice device : pairedDevices) {
                            Log.d("VideoCallBluetoothManager",
                                    " name=" + device.getName() + ", address=" + device.getAddress());
                        }
                    }
                    // getProfileProxy only starts an asynchronous bind; the headset proxy reaches
                    // serviceListener later, and false means the request itself was refused.
                    if (!bluetoothManager.bluetoothAdapter.getProfileProxy(bluetoothManager.context,
                            bluetoothManager.serviceListener, BluetoothProfile.HEADSET)) {
                        Log.e("VideoCallBluetoothManager", "BluetoothAdapter.getProfileProxy(HEADSET) failed");
                    } else {
                        IntentFilter bluetoothFilter = new IntentFilter();
                        bluetoothFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                        bluetoothFilter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
                        // The receiver gets headset connection and audio state changes, and the
                        // state stays HEADSET_UNAVAILABLE until those events or the proxy change
                        // it.
                        bluetoothManager.context.registerReceiver(bluetoothManager.receiver, bluetoothFilter);
                        Log.d("VideoCallBluetoothManager", "HEADSET profile state: "
                                + bluetoothManager.stateToString(bluetoothManager.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)));
                        Log.d("VideoCallBluetoothManager", "Bluetooth proxy for headset profile has started");
                        bluetoothManager.state = BluetoothManager.State.HEADSET_UNAVAILABLE;
                        Log.d("VideoCallBluetoothManager", "start done: BT state=" + bluetoothManager.state);
                    }
                }
            }
            audioManager.updateAudioDeviceState();
            // Listens for headset plug and unplug broadcasts so the chosen device can change
            // during the call.
            audioManager.context.registerReceiver(audioManager.wiredHeadsetReceiver,
                    new IntentFilter("android.intent.action.HEADSET_PLUG"));
            Log.d("AppRTCAudioManager", "AudioManager started");
        }
        /*
          This is the timer, it provides the call duration information to the user.
         */
        if (timer != null) {
            // Any earlier duration timer is cancelled first, so a repeated connect never runs two
            // tickers against callDurationSeconds.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        callDurationSeconds = 0;
        timer = new Timer();
        timerTask = new ElapsedTimerTask(VideoCallActivity.this);
        // A delay of zero and a period of 1000 ms make the first tick run at once and then once
        // per second.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Stops the waiting countdown; both fields end null, so a second call does nothing.
     */
    public void cancelWaitingTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        if (waitTimerTask != null) {
            waitTimerTask.cancel();
            waitTimerTask = null;
        }

    }

    /*
     * Method that allows the user to return from the calling activity.
     */
    @Override
    public void onBackPressed() {

        // Does the same teardown as onDestroy, then leaves through an interstitial instead of
        // calling super.onBackPressed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        cancelWaitingTimer();

        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }

        signallingClient.release();

        if (localRenderer != null) {
            localRenderer.release();
            localRenderer = null;
        }

        if (remoteRenderer != null) {
            remoteRenderer.release();
            remoteRenderer = null;
        }

        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        // The activity is finished only from onAdClosed, so it stays open until the ad manager
        // calls back.
        AdManager.getInstance(VideoCallActivity.this).showInterstitial(VideoCallActivity.this, this, new AdManager.AdCallback() {
            @Override
            public void onAdClosed(boolean adShowed) {


                // finish is called first; when no ad was shown and an interstitial object exists,
                // the show count is reset to 0 and that ad is shown right away.
                finish();

                if (adShowed)
                    return;
                if (AdManager.getInstance(getBaseContext()).interstitialAd != null) {
                    AdConfig.showCount = 0;
                    AdManager.getInstance(getBaseContext()).interstitialAd.showAd();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The two video surfaces share one branch, so a tap on either toggles both control bars
        // together.
        switch (v.getId()) {
            case R.id.local_gl_surface_view:
            case R.id.remote_gl_surface_view:
                menusAvailable = !menusAvailable;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (menusAvailable) {
                    topContainer.setVisibility(View.VISIBLE);
                    bottomContainer.setVisibility(View.VISIBLE);
                } else {
                    topContainer.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.GONE);
                }
                // The transaction is committed with a fade transition and no fragment added or
                // removed.
                transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
                break;


            case R.id.imgCameraSwitch:
                // The new flag sets the local mirror and is sent as a "camera" message on the
                // "message" event; a failed send is only printed and the camera still switches.
                cameraFlag = !cameraFlag;
                localRenderer.setMirror(cameraFlag);
                // tell the other side that the camera was switched
                Log.d("SignallingClient", "ChatMessage() called with: message = [" + cameraFlag + "]");
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", "camera");
                    message.put("cameraFlag", cameraFlag);
                    signallingClient.socket.emit("message", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((CameraVideoCapturer) videoCapturer).switchCamera(null);
                break;
            case R.id.imgDisconnectCall:
                disconnectedByUser = true;
                disconnectCall();
                break;
            case R.id.imgMic:
                // Returns while there is no audio track yet, that is before initializeCall has
                // run.
                if (localAudioTrack == null)
                    return;
                // Disabling the track stops sending microphone audio without touching the system
                // mute, and the icon follows the new state.
                if (microphoneOn) {
                    microphoneOn = false;
                    micButton.setImageResource(R.drawable.mute_icon);
                    localAudioTrack.setEnabled(false);
                } else {
                    microphoneOn = true;
                    micButton.setImageResource(R.drawable.unmute_icon);
                    localAudioTrack.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Tears the call down and shows an interstitial whose close goes to DisconnectListener; when
     * teardown fails, this method shows the after-call panel itself.
     */
    public void disconnectCall() {

        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            cancelWaitingTimer();
            if (peerConnection != null) {
                peerConnection.close();
                peerConnection = null;
            }
            signallingClient.release();
            if (localRenderer != null) {
                localRenderer.release();
                localRenderer = null;
            }
            if (remoteRenderer != null) {
                remoteRenderer.release();
                remoteRenderer = null;
            }

            if (videoCapturer != null) {
                // Unlike the other teardown paths, an InterruptedException here is not caught
                // inline and goes to the Exception handler below.
                videoCapturer.stopCapture();
            }

            if (audioManager != null) {
                // Stop Audio Manager
                audioManager.stop();
                audioManager = null;
            }
            AdManager.getInstance(VideoCallActivity.this).showInterstitial(VideoCallActivity.this, this, new DisconnectListener(VideoCallActivity.this));

        } catch (Exception e) {
            e.printStackTrace();
            final TextView tv_disconnected_description = findViewById(R.id.tv_disconnected_description);
            final TextView btn_continue = findViewById(R.id.btn_continue);
            // The continue-button countdown length is drawn between 5 and 8 before the task
            // starts.
            timerDelay = RandomUtil.between(5, 8);


            findViewById(R.id.relAfterCall).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_duration)).setText("Call duration : " + txtCallDuration.getText().toString());
            btn_continue.setEnabled(false);
            (timer = new Timer()).schedule(new ContinueButtonTimerTask(this, btn_continue), 0, 1000);
            if (disconnectedByUser)
                tv_disconnected_description.setText("You have disconnected the call");
            else
                tv_disconnected_description.setText("Call Disconnected");


        } catch (Throwable e) {
            // For a Throwable that is not an Exception the same panel is shown with the fallback
            // countdown task, the continue listener is set here and the error is then rethrown.
            final TextView tv_disconnected_description = findViewById(R.id.tv_disconnected_description);
            final TextView btn_continue = findViewById(R.id.btn_continue);
            timerDelay = RandomUtil.between(5, 8);


            findViewById(R.id.relAfterCall).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_duration)).setText("Call duration : " + txtCallDuration.getText().toString());
            btn_continue.setEnabled(false);
            (timer = new Timer()).schedule(new ContinueButtonTimerTaskFallback(this, btn_continue), 0, 1000);
            if (disconnectedByUser)
                tv_disconnected_description.setText("You have disconnected the call");
            else
                tv_disconnected_description.setText("Call Disconnected");


            btn_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    startActivity(new Intent(VideoCallActivity.this, VideoCallActivity.class));
                    finish();
                }
            });
            throw e;

        }
        // Reached after a normal teardown or a handled Exception; continue starts a fresh copy of
        // this activity and finishes this one.
        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoCallActivity.this, VideoCallActivity.class));
                finish();
            }
        });
    }


    /**
     * Binds the views, starts the waiting countdown and the network request; the call itself is
     * started from onRequestPermissionsResult through initializeCall.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videocall);


        remoteRenderer = findViewById(R.id.remote_gl_surface_view);
        localRenderer = findViewById(R.id.local_gl_surface_view);

        progressCenter = findViewById(R.id.relProgressCenter);
        progressAnimation = findViewById(R.id.videoCallProgress);
        // The progress animation plays from the "anim_vc.json" asset, and AnimationEndListener
        // receives its animator events.
        progressAnimation.setAnimation("anim_vc.json");
        progressAnimation.playAnimation();
        // register an animator listener on the progress animation
        progressAnimation.addAnimatorListener(new AnimationEndListener(this));
        txtNameOfOpponent = findViewById(R.id.txtNameOfOpponent);
        txtNameOfOpponent.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        txtCallDuration = findViewById(R.id.txtCallDuration);
        firstletter = findViewById(R.id.txtNameFirstLetter);
        bottomContainer = findViewById(R.id.relBottomContainer);
        topContainer = findViewById(R.id.relTopContainer);
        disconnectButton = findViewById(R.id.imgDisconnectCall);
        micButton = findViewById(R.id.imgMic);
        cameraSwitchButton = findViewById(R.id.imgCameraSwitch);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setReverseLayout(true);

        relWaitMessage = findViewById(R.id.relWaitingMessage);
        txtWaitCountDown = findViewById(R.id.txtWaitingTimeCounter);

        /*
          Set on click listeners to UI elements.
         */
        remoteRenderer.setOnClickListener(this);
        localRenderer.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
        progressCenter.setVisibility(View.VISIBLE);
        // Each activity gets its own CallStatus, which is why the continue button starts a new
        // activity for the next call.
        signallingClient = new CallStatus();
        relWaitMessage.setVisibility(View.VISIBLE);

        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        if (waitTimerTask != null) {
            waitTimerTask.cancel();
            waitTimerTask = null;
        }
        // The wait lasts between 45 and 60 seconds, and CountdownTask ticks once per second, the
        // first tick at once.
        waitingSeconds = RandomUtil.between(45, 60);
        waitTimer = new Timer();
        waitTimerTask = new CountdownTask(VideoCallActivity.this);

        waitTimer.schedule(waitTimerTask, 0, 1000);

        // The Retrofit client is built once and kept in the static ApiClient.retrofit, so later
        // activities reuse it.
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = new Retrofit.Builder().baseUrl(ApiClient.url("https://203.0.113.10/App/api/"))
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        // Sends the request with the literal arguments "id" and "name"; the asynchronous reply
        // goes to StunServerCallback with this activity.
        ApiClient.retrofit.create(WallpaperInterface.class).getLoginInformation("id", "name").enqueue(new StunServerCallback(this));


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Starts the call only for request code 1 with exactly two results, both granted; for
        // example, [GRANTED, DENIED] or any other request code finishes the activity.
        if (requestCode == 1 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            initializeCall();
        } else {
            finish();
        }
    }
}
