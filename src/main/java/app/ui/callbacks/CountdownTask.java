/*
 * Drives the pre-call wait countdown in VideoCallActivity. A Timer runs this task on its own
 * thread, so each tick is posted to the activity's delayHandler; waitingSeconds and the countdown
 * label then change on that handler's thread. When the count reaches zero, the wait timer is
 * cancelled and the video list is requested over Volley.
 */
package app.ui.callbacks;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import java.util.TimerTask;

import x0.ApiClient;

public class CountdownTask extends TimerTask {
    public final VideoCallActivity activity;

    public CountdownTask(VideoCallActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.delayHandler.post(new Runnable() {
            public void run() {
                // Example: starting at 3, the ticks show 02, 01, 00. The next tick finds 0,
                // cancels the timer, sends the request and shows 00 again.
                if (activity.waitingSeconds != 0) {
                    activity.waitingSeconds--;
                } else {
                    activity.cancelWaitingTimer();
                    StringRequest request = new StringRequest(Request.Method.GET,
                            ApiClient.url("http://api.example/get_videocall_videoes.php?appid=YOUR_APP_ID"),
                            new VideoListResponseListener(activity), new VolleyErrorListener(activity));
                    Volley.newRequestQueue(activity).add(request);
                }
                activity.txtWaitCountDown.setText(String.format("%02d", activity.waitingSeconds));
            }
        });
    }
}
