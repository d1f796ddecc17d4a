/*
 * Track-error callback for WebRTC's JavaAudioDeviceModule. Its handlers for general, start and
 * init playback failures each have an empty body, so nothing is logged or shown for them.
 */
package app.ui.callbacks;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import org.webrtc.audio.JavaAudioDeviceModule;

public class AudioTrackErrorListener implements JavaAudioDeviceModule.AudioTrackErrorCallback {

    public AudioTrackErrorListener(VideoCallActivity activity) {}

    public void onWebRtcAudioTrackError(String errorMessage) {
    }

    public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
    }

    public void onWebRtcAudioTrackInitError(String errorMessage) {
    }
}
