/*
 * Timer task that only posts a ContinueButtonTickFallback to the activity's countdownHandler, so
 * the button is never touched from the Timer thread.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.widget.TextView;

import java.util.TimerTask;

public class ContinueButtonTimerTaskFallback extends TimerTask {
    public final VideoCallActivity activity;
    public final TextView button;

    public ContinueButtonTimerTaskFallback(VideoCallActivity activity, TextView button) {
        super();
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        // Each run posts a new tick object tied to this task, which is how the tick can cancel it.
        activity.countdownHandler.post(new ContinueButtonTickFallback(this));
    }
}
