// Stand-in for WebRTC's Logging.
package org.webrtc;

public class Logging {
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
}
