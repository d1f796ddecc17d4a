package app.ui.callbacks;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

public class StartCallTask implements Runnable {
    public final VideoCallActivity activity;

    public StartCallTask(VideoCallActivity activity) {
        this.activity = activity;
    }

    /**
     * Only calls disconnectCall on the activity; it starts nothing itself.
     */
    @Override
    public final void run() {
        activity.disconnectCall();
    }
}
