// Stand-in for WebRTC's PeerConnectionFactory.
package org.webrtc;

import android.content.Context;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    public static class InitializationOptions {
        private InitializationOptions() {}

        public static Builder builder(Context applicationContext) { return new Builder(); }

        public static class Builder {
            private Builder() {}
            public Builder setFieldTrials(String fieldTrials) { return this; }
            public Builder setEnableInternalTracer(boolean enable) { return this; }
            public InitializationOptions createInitializationOptions() { return new InitializationOptions(); }
        }
    }

    public static class Options {}

    public static class Builder {
        private Builder() {}
        /**
         * Every builder setter ignores its argument, so the audio module and codec factories play
         * no part.
         */
        public Builder setOptions(Options options) { return this; }
        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) { return this; }
        public Builder setVideoEncoderFactory(VideoEncoderFactory factory) { return this; }
        public Builder setVideoDecoderFactory(VideoDecoderFactory factory) { return this; }
        public PeerConnectionFactory createPeerConnectionFactory() { return new PeerConnectionFactory(); }
    }

    private final ExecutorService signaling =
            Executors.newSingleThreadExecutor(
                    r -> {
                        Thread t = new Thread(r, "signaling_thread");
                        t.setDaemon(true);
                        return t;
                    });

    private PeerConnectionFactory() {}

    /**
     * Does nothing; real WebRTC loads its native library here.
     */
    public static void initialize(InitializationOptions options) {}

    public static void stopInternalTracingCapture() {}

    public static Builder builder() { return new Builder(); }

    /**
     * rtcConfig is ignored, so ICE servers and policies have no effect.
     */
    public PeerConnection createPeerConnection(
            PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        return new PeerConnection(signaling, observer);
    }

    public MediaStream createLocalMediaStream(String label) { return new MediaStream(label); }

    public VideoSource createVideoSource(boolean isScreencast) { return new VideoSource(); }

    public VideoTrack createVideoTrack(String id, VideoSource source) { return new VideoTrack(id); }

    public AudioSource createAudioSource(MediaConstraints constraints) { return new AudioSource(); }

    public AudioTrack createAudioTrack(String id, AudioSource source) { return new AudioTrack(id); }
}
