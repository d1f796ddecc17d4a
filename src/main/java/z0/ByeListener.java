/*
 * Handles the signalling "bye" event by logging it and telling the CallStatus listener that the
 * remote user hung up; the event's arguments are not read.
 */
package z0;

import android.util.Log;

import app.signaling.CallStatus;
import io.socket.emitter.Emitter;

/** "bye": the other user hung up. */
public class ByeListener implements Emitter.Listener {
    public final CallStatus client;

    public ByeListener(CallStatus client) {
        this.client = client;
    }

    @Override
    public void call(Object... args) {
        Log.d("SignallingClient", "bye call() called");
        client.listener.onRemoteHangUp();
    }
}
