/*
 * Record-error callback for WebRTC's JavaAudioDeviceModule. All three handlers, for general, start
 * and init errors, have empty bodies, so these errors reach no further code and the activity
 * passed in is not kept.
 */
package app.ui.callbacks;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import org.webrtc.audio.JavaAudioDeviceModule;

public class AudioRecordErrorListener implements JavaAudioDeviceModule.AudioRecordErrorCallback {
    public AudioRecordErrorListener(VideoCallActivity activity) {

    }
    public void onWebRtcAudioRecordError(String errorMessage) {
    }

    public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
    }

    public void onWebRtcAudioRecordInitError(String errorMessage) {
    }
}
