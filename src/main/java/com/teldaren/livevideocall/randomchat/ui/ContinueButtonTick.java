/*
 * Runs on the countdownHandler's thread. Each run counts the activity's timerDelay down by one and
 * shows the new value on the button. Once timerDelay reaches zero, it enables the button as
 * "Continue" and cancels the timer task.
 */
package com.teldaren.livevideocall.randomchat.ui;

public class ContinueButtonTick implements Runnable {
    public final ContinueButtonTimerTask task;

    public ContinueButtonTick(ContinueButtonTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // For example, a timerDelay of 2 shows 1, then 0, and the third run enables the button.
        if (task.activity.timerDelay != 0) {
            task.activity.timerDelay--;
            task.button.setText("Continue in " + Integer.toString(task.activity.timerDelay) + " secs");
        } else {
            task.button.setEnabled(true);
            task.button.setText("Continue");
            task.cancel();
        }
    }
}
