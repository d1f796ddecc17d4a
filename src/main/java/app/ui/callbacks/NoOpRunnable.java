/*
 * Runnable whose run method has an empty body; its constructor arguments are discarded.
 */
package app.ui.callbacks;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

public class NoOpRunnable implements Runnable {

    public NoOpRunnable(VideoCallActivity activity, String arg) {}

    public void run() {
    }
}
