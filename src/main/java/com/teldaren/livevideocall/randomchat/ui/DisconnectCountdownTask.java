/*
 * Timer task that reaches the call screen through its DisconnectListener and, on each run, posts a
 * DisconnectCountdownTick to that screen's countdownHandler. This keeps view changes off the timer
 * thread.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.widget.TextView;

import java.util.TimerTask;

public class DisconnectCountdownTask extends TimerTask {
    public final DisconnectListener listener;

    public final TextView button;

    public DisconnectCountdownTask(DisconnectListener listener, TextView button) {
        super();
        this.listener = listener;
        this.button = button;
    }

    @Override
    public void run() {
        listener.activity.countdownHandler.post(new DisconnectCountdownTick(this));
    }
}
