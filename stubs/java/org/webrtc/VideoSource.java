// Stand-in for WebRTC's VideoSource.
package org.webrtc;

public class VideoSource {
    private final CapturerObserver capturerObserver = new CapturerObserver() {};

    /**
     * Takes no native handle, unlike WebRTC, whose constructor wraps a native source.
     */
    VideoSource() {}

    public CapturerObserver getCapturerObserver() { return capturerObserver; }
}
