// Stand-in for WebRTC's DefaultVideoEncoderFactory.
package org.webrtc;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    /**
     * All three arguments are ignored here.
     */
    public DefaultVideoEncoderFactory(
            EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {}
}
