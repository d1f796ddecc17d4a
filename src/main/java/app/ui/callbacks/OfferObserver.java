/*
 * Caller-side counterpart of AnswerObserver. Once the local SDP offer is created, it is set as the
 * local description and sent through the signalling client.
 */
package app.ui.callbacks;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import app.signaling.SdpAdapter;

import org.webrtc.SessionDescription;

public class OfferObserver extends SdpAdapter {
    public final VideoCallActivity activity;

    public OfferObserver(VideoCallActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onCreateSuccess(SessionDescription desc) {
        super.onCreateSuccess(desc);
        // This method does no null check, so the peer connection must still exist when the offer
        // is created.
        activity.peerConnection.setLocalDescription(new SdpAdapter("localSetLocalDesc"), desc);
        activity.signallingClient.sendSessionDescription(desc);
    }
}
