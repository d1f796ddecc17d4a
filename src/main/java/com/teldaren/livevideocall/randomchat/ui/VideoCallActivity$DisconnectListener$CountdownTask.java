package com.teldaren.livevideocall.randomchat.ui;

import android.widget.TextView;

import java.util.TimerTask;

public class VideoCallActivity$DisconnectListener$CountdownTask extends TimerTask {
    public final VideoCallActivity$DisconnectListener outer;

    public final TextView button;

    public VideoCallActivity$DisconnectListener$CountdownTask(VideoCallActivity$DisconnectListener outer, TextView button) {
        super();
        this.outer = outer;
        this.button = button;
    }

    @Override
    public void run() {
        outer.activity.countdownHandler.post(new VideoCallActivity$DisconnectListener$CountdownTask$CountdownTick(this));
    }
}
