/*
 * Dispatches each signalling "message" by its type field to the CallStatus listener. Offers,
 * answers, ICE candidates and remote camera switches each go to their own callback, and any other
 * type is ignored.
 */
package z0;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.signaling.CallStatus;
import io.socket.emitter.Emitter;

/** "message": an offer, answer, ICE candidate or camera switch from the other user. */
public class MessageListener implements Emitter.Listener {
    public final CallStatus client;

    public MessageListener(CallStatus client) {
        this.client = client;
    }

    @Override
    public void call(Object... args) {
        Log.d("SignallingClient", "message call() called with: args = [" + args[0] + "]");
        try {
            // The first argument must be a JSONObject; a missing "type" key throws JSONException,
            // which is printed, and the message is dropped.
            JSONObject data = (JSONObject) args[0];
            switch (data.getString("type")) {
                case "offer":
                    client.listener.onOfferReceived(data);
                    break;
                case "answer":
                    // An answer is applied only once the call has started; one that arrives
                    // earlier is dropped.
                    if (client.started) {
                        client.listener.applyRemoteDescription(data);
                    }
                    break;
                case "candidate":
                    client.listener.onIceCandidateReceived(data);
                    break;
                case "camera":
                    client.listener.onRemoteCameraSwitched(data.getBoolean("cameraFlag"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
