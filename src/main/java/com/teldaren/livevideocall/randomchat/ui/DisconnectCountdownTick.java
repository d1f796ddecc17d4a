/*
 * One countdown step for the after-call Continue button. It decrements the activity's timerDelay
 * and shows it, then enables the button and cancels its task once the delay reaches zero.
 */
package com.teldaren.livevideocall.randomchat.ui;

public class DisconnectCountdownTick implements Runnable {
    public final DisconnectCountdownTask task;

    public DisconnectCountdownTick(DisconnectCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // DisconnectListener sets timerDelay from RandomUtil.between(5, 8) before scheduling, and
        // the first run comes without delay.
        if (task.listener.activity.timerDelay != 0) {
            task.listener.activity.timerDelay--;
            task.button.setText("Continue in " + Integer.toString(task.listener.activity.timerDelay) + " secs");
        } else {
            task.button.setEnabled(true);
            task.button.setText("Continue");
            task.cancel();
        }
    }
}
