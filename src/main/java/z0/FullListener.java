/*
 * Only logs the "full" event's first argument; one shared instance serves every registration
 * because it holds no state.
 */
package z0;

import android.util.Log;

import io.socket.emitter.Emitter;

/** "full": the room already has two users. */
public class FullListener implements Emitter.Listener {
    public static final FullListener INSTANCE = new FullListener();

    @Override
    public void call(Object... args) {
        Log.d("SignallingClient", "full call() called with: args = [" + args[0] + "]");
    }
}
