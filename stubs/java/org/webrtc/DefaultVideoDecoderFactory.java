// Stand-in for WebRTC's DefaultVideoDecoderFactory.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {}
}
