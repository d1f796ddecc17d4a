package app.signaling;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

import javax.net.ssl.TrustManager;

import io.socket.client.Socket;

/**
 * The signalling side of one call: the socket.io connection, the room and the call's state.
 */
public class CallStatus {

    /** What the signalling messages drive; the video call screen implements it. */
    public interface Listener {
        void createPeerConnection();

        void applyRemoteDescription(JSONObject answer);

        void onOfferReceived(JSONObject offer);

        void onIceCandidateReceived(JSONObject candidate);

        void onRemoteCameraSwitched(boolean cameraFlag);

        void onRemoteHangUp();
    }

    public Socket socket;
    public Listener listener;
    public String roomName = "";
    // The first user in a room is the initiator and sends the offer.
    public boolean isInitiator;
    // Both users are in the room.
    public boolean channelReady;
    // The peer connection has been created.
    public boolean started;
    // null: the platform's default trust.
    public TrustManager[] trustManagers;

    public void joinRoom(String room) {
        Log.d("SignallingClient", "joinRoom() called with: room = [" + room + "]");
        socket.emit("create or join", room);
    }

    public void sendSessionDescription(SessionDescription desc) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", desc.type.canonicalForm());
            message.put("sdp", desc.description);
            socket.emit("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Tells the peer the call is over and closes the connection. */
    public void release() {
        if (socket != null) {
            socket.emit("bye", roomName);
            socket.disconnect();
        }
    }
}
