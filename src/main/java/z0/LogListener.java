/*
 * Writes every argument of the server's "log" event to the debug log through one stateless shared
 * instance.
 */
package z0;

import android.util.Log;

import java.util.Arrays;

import io.socket.emitter.Emitter;

/** "log": the server's own log lines. */
public class LogListener implements Emitter.Listener {
    public static final LogListener INSTANCE = new LogListener();

    @Override
    public void call(Object... args) {
        Log.d("SignallingClient", "log call() called with: args = [" + Arrays.toString(args) + "]");
    }
}
