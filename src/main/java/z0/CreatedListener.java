package z0;

import android.util.Log;

import app.signaling.CallStatus;
import io.socket.emitter.Emitter;

/** "created": this user opened the room, so it sends the offer. */
public class CreatedListener implements Emitter.Listener {
    public final CallStatus client;

    public CreatedListener(CallStatus client) {
        this.client = client;
    }

    @Override
    public void call(Object... args) {
        Log.d("SignallingClient", "created call() called with: args = [" + args[0] + "]");
        client.isInitiator = true;
    }
}
