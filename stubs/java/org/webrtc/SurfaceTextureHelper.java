// Stand-in for WebRTC's SurfaceTextureHelper.
package org.webrtc;

public class SurfaceTextureHelper {
    private SurfaceTextureHelper() {}

    /**
     * Creates no thread or texture.
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }
}
