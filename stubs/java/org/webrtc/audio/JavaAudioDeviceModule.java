// Stand-in for WebRTC's JavaAudioDeviceModule.
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

    public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);
        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);
        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);
        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);
        void onWebRtcAudioTrackError(String errorMessage);
    }

    private JavaAudioDeviceModule() {}

    public static Builder builder(Context context) { return new Builder(); }

    public static class Builder {
        private Builder() {}
        /**
         * Each setter ignores its argument, so the error callbacks are never called and no audio
         * is recorded or played.
         */
        public Builder setUseHardwareAcousticEchoCanceler(boolean enabled) { return this; }
        public Builder setUseHardwareNoiseSuppressor(boolean enabled) { return this; }
        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) { return this; }
        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) { return this; }
        public JavaAudioDeviceModule createAudioDeviceModule() { return new JavaAudioDeviceModule(); }
    }
}
