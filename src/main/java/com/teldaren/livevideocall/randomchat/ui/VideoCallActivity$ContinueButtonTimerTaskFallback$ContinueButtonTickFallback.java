package com.teldaren.livevideocall.randomchat.ui;

public class VideoCallActivity$ContinueButtonTimerTaskFallback$ContinueButtonTickFallback implements Runnable {
    public final VideoCallActivity$ContinueButtonTimerTaskFallback task;

    public VideoCallActivity$ContinueButtonTimerTaskFallback$ContinueButtonTickFallback(VideoCallActivity$ContinueButtonTimerTaskFallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.timerDelay != 0) {
            task.activity.timerDelay--;
            task.button.setText("Continue in " + Integer.toString(task.activity.timerDelay).toString() + " secs");
        } else {
            task.button.setEnabled(true);
            task.button.setText("Continue");
            task.cancel();
        }
    }
}
