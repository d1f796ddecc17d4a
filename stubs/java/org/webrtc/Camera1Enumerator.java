// Stand-in for WebRTC's Camera1Enumerator.
package org.webrtc;

import android.content.Context;

public class Camera1Enumerator implements CameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) {}

    @Override
    public String[] getDeviceNames() { return new String[] {"Camera 0, Facing back", "Camera 1, Facing front"}; }

    @Override
    public boolean isFrontFacing(String deviceName) { return deviceName != null && deviceName.endsWith("front"); }

    @Override
    public CameraVideoCapturer createCapturer(
            String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Capturer(isFrontFacing(deviceName));
    }

    private static class Capturer implements CameraVideoCapturer {
        private boolean front;

        Capturer(boolean front) { this.front = front; }

        @Override
        public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {}

        @Override
        public void startCapture(int width, int height, int fps) {}

        @Override
        public void stopCapture() {}

        @Override
        public boolean isScreencast() { return false; }

        @Override
        public synchronized void switchCamera(CameraSwitchHandler handler) {
            // Flips and reports at once on the caller's thread, unlike WebRTC, which switches
            // asynchronously.
            front = !front;
            if (handler != null) {
                handler.onCameraSwitchDone(front);
            }
        }
    }
}
