package z0;

import android.util.Log;

import app.signaling.CallStatus;
import io.socket.emitter.Emitter;

/** "join": a second user came into this user's room, so the call can start. */
public class JoinListener implements Emitter.Listener {
    public final CallStatus client;

    public JoinListener(CallStatus client) {
        this.client = client;
    }

    @Override
    public void call(Object... args) {
        Log.d("SignallingClient", "join call() called with: args = [" + args[0] + "]");
        client.channelReady = true;
        client.listener.createPeerConnection();
    }
}
