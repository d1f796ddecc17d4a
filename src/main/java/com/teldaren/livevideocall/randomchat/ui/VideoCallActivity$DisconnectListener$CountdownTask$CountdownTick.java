package com.teldaren.livevideocall.randomchat.ui;

public class VideoCallActivity$DisconnectListener$CountdownTask$CountdownTick implements Runnable {
    public final VideoCallActivity$DisconnectListener$CountdownTask task;

    public VideoCallActivity$DisconnectListener$CountdownTask$CountdownTick(VideoCallActivity$DisconnectListener$CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.outer.activity.timerDelay != 0) {
            task.outer.activity.timerDelay--;
            task.button.setText("Continue in " + Integer.toString(task.outer.activity.timerDelay).toString() + " secs");
        } else {
            task.button.setEnabled(true);
            task.button.setText("Continue");
            task.cancel();
        }
    }
}
