/*
 * Logs ICE candidates, added streams and ICE connection state changes under a per-connection tag;
 * subclasses override these methods to act on them.
 */
package rtc;

import android.util.Log;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * Logs each peer connection event under its tag; subclasses act on the ones they need.
 */
public class BasePeerObserver implements PeerConnection.Observer {
    public final String tag;

    public BasePeerObserver(String tag) {
        // A caller passing "local" gets the log tag "PeerObserver local", so the events of each
        // connection can be filtered apart.
        this.tag = "PeerObserver " + tag;
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Log.d(tag, "onIceCandidate() called with: iceCandidate = [" + iceCandidate + "]");
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        Log.d(tag, "onAddStream() called with: mediaStream = [" + mediaStream + "]");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        Log.d(tag, "onIceConnectionChange() called with: state = [" + state + "]");
    }
}
