/*
 * Handles an incoming SDP offer on the receiving side of a call. It creates the peer connection
 * when needed and applies the offer as the remote description. It then requests an answer, which
 * AnswerObserver sends back, switches the video layout and marks the call connected.
 */
package app.ui.callbacks;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import app.signaling.CallStatus;
import app.signaling.SdpAdapter;

public class HandleOfferTask implements Runnable {
    public final VideoCallActivity activity;
    public final JSONObject offer;

    public HandleOfferTask(VideoCallActivity activity, JSONObject offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public final void run() {
        CallStatus status = activity.signallingClient;
        // Set up the peer connection if the call has not been set up yet
        if (!status.isInitiator && !status.started) {
            activity.createPeerConnection();
        }

        try {
            // When no peer connection exists, nothing below runs: no answer is made, the layout
            // stays the same and onConnected is not called.
            PeerConnection peerConnection = activity.peerConnection;
            if (peerConnection != null) {
                // The offer JSON must contain an "sdp" string. Without it, getString throws
                // JSONException, which skips the answer, the layout change and onConnected.
                peerConnection.setRemoteDescription(new SdpAdapter("localSetRemote"), new SessionDescription(SessionDescription.Type.OFFER, offer.getString("sdp")));
                // The offer is applied as the remote description first, so the answer is generated
                // against it.
                activity.peerConnection.createAnswer(new AnswerObserver(activity, "localCreateAns"), new MediaConstraints());
                // View changes must happen on the main thread, so the layout update is posted
                // there.
                activity.runOnUiThread(new VideoLayoutRunnable(activity, true));
                // The answering side is connected once the offer is applied.
                activity.onConnected();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
