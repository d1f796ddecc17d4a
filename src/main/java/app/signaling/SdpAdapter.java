/*
 * Implements all four WebRTC SdpObserver callbacks as debug logs, so a subclass overrides only the
 * results it acts on and keeps logging for the rest.
 */
package app.signaling;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Logs each SDP result under its tag; subclasses act on the ones they need.
 */
public class SdpAdapter implements SdpObserver {
    public final String tag;

    public SdpAdapter(String tag) {
        // The fixed prefix groups every instance under one searchable tag; for example, "offer"
        // becomes "SdpAdapter offer".
        this.tag = "SdpAdapter " + tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription desc) {
        Log.d(tag, "onCreateSuccess() called with: desc = [" + desc + "]");
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess() called");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.d(tag, "onCreateFailure() called with: error = [" + error + "]");
    }

    @Override
    public void onSetFailure(String error) {
        Log.d(tag, "onSetFailure() called with: error = [" + error + "]");
    }
}
