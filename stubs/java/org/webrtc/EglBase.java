// Stand-in for WebRTC's EglBase.
package org.webrtc;

public interface EglBase {
    interface Context {}

    Context getEglBaseContext();

    /**
     * Creates no real EGL context, unlike WebRTC's.
     */
    static EglBase create() {
        Context context = new Context() {};
        return () -> context;
    }
}
