/*
 * On the answering side of a WebRTC call, takes the SDP answer once it is created, sets it as the
 * peer connection's local description and sends it to the remote peer through the signalling
 * client.
 */
package app.ui.callbacks;

import android.util.Log;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import org.webrtc.SessionDescription;

import app.signaling.SdpAdapter;

public class AnswerObserver extends SdpAdapter {
    public final VideoCallActivity activity;

    public AnswerObserver(VideoCallActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onCreateSuccess(SessionDescription desc) {
        super.onCreateSuccess(desc);
        // If the peer connection no longer exists when the answer arrives, the answer is neither
        // applied nor sent.
        if (activity.peerConnection != null) {
            Log.e("testing", "doAnswer : onCreateSuccess " + desc);
            activity.peerConnection.setLocalDescription(new SdpAdapter("localSetLocal"), desc);
            activity.signallingClient.sendSessionDescription(desc);
        }
    }
}
