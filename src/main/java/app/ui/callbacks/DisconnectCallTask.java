package app.ui.callbacks;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

public class DisconnectCallTask implements Runnable {
    public final VideoCallActivity activity;

    public DisconnectCallTask(VideoCallActivity activity) {
        this.activity = activity;
    }

    /**
     * Ends the call when the other user has hung up.
     */
    @Override
    public final void run() {
        activity.disconnectCall();
    }
}
