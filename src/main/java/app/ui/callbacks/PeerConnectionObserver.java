/*
 * Bridges WebRTC peer-connection events to VideoCallActivity and the signalling socket, logging
 * each handled event with the tag held by the base observer. New remote streams and disconnects
 * are handed to the UI thread. Local ICE candidates are serialised to JSON and sent straight from
 * the thread that WebRTC calls the observer on.
 */
package app.ui.callbacks;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.teldaren.livevideocall.randomchat.SupportFile.MyApplication;
import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

import app.signaling.CallStatus;
import rtc.BasePeerObserver;

public class PeerConnectionObserver extends BasePeerObserver {
    public final VideoCallActivity activity;
    public PeerConnectionObserver(VideoCallActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    public void onAddStream(MediaStream mediaStream) {
        Log.d(this.tag, "onAddStream() called with: mediaStream = [" + mediaStream + "]");
        // AttachVideoSinkTask runs on the UI thread with the new stream, not on the WebRTC thread
        // that delivered it.
        activity.runOnUiThread(new AttachVideoSinkTask(activity, mediaStream));
    }

    public void onIceCandidate(IceCandidate iceCandidate) {
        Log.d(this.tag, "onIceCandidate() called with: iceCandidate = [" + iceCandidate + "]");
        CallStatus client = activity.signallingClient;
        try {
            JSONObject object = new JSONObject();
            // Message fields: label is the m-line index, id is the media id and candidate is the
            // SDP line. The nickname comes from PREF_VIDEO1 (empty if unset) and the device id
            // from Settings.Secure android_id.
            object.put("type", "candidate");
            object.put("label", iceCandidate.sdpMLineIndex);
            object.put("id", iceCandidate.sdpMid);
            object.put("candidate", iceCandidate.sdp);
            object.put("nikename", MyApplication.context.getSharedPreferences("PREF_VIDEO1", Context.MODE_PRIVATE).getString("name", ""));
            object.put("device_id", Settings.Secure.getString(MyApplication.context.getContentResolver(), "android_id"));
            client.socket.emit("message", object);
        } catch (Exception e) {
            // Any JSON or emit failure is only printed, so that candidate is never sent.
            e.printStackTrace();
        }
    }

    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(this.tag, "onIceConnectionChange() called with: iceConnectionState = [" + iceConnectionState + "]");
        // Only DISCONNECTED ends the call; every other state, including FAILED and CLOSED, is only
        // logged.
        if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
            activity.runOnUiThread(new Runnable() {
                public final void run() {
                    activity.disconnectCall();
                }
            });
        }
    }
}
