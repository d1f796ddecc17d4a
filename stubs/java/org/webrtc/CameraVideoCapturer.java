// Stand-in for WebRTC's CameraVideoCapturer.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    /**
     * Empty here; WebRTC's declares camera event callbacks.
     */
    interface CameraEventsHandler {}

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);
        void onCameraSwitchError(String errorDescription);
    }

    void switchCamera(CameraSwitchHandler handler);
}
