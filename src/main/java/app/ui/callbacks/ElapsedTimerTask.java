/*
 * Counts call duration. Each Timer tick is posted to the activity's postHandler, which adds one to
 * callDurationSeconds and rewrites txtCallDuration as hh:mm:ss.
 */
package app.ui.callbacks;

import android.widget.TextView;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import java.util.TimerTask;

public class ElapsedTimerTask extends TimerTask {
    public final VideoCallActivity activity;
    public ElapsedTimerTask(VideoCallActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.postHandler.post(new Runnable() {
            public void run() {
                activity.callDurationSeconds++;
                long elapsed = activity.callDurationSeconds;
                TextView view = activity.txtCallDuration;
                // split the elapsed seconds into hh:mm:ss
                int seconds = (int) elapsed % 60;
                // Example: 3725 s gives seconds 5, totalMinutes 62, minutes 2 and hours (62 - 2) /
                // 60 = 1, shown as 01:02:05. Hours are not wrapped at 24.
                long totalMinutes = (elapsed - seconds) / 60L;
                long minutes = totalMinutes % 60L;
                view.setText(String.format("%02d", (totalMinutes - minutes) / 60L) + ":"
                        + String.format("%02d", minutes) + ":"
                        + String.format("%02d", seconds));
            }
        });
    }
}
