/*
 * Volley error callback for VideoCallActivity requests, such as the video list fetched by
 * CountdownTask. It shows the error's message in a short toast and makes no retry.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

public class VolleyErrorListener implements Response.ErrorListener {
    public final VideoCallActivity activity;
    public VolleyErrorListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        Toast.makeText(this.activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
