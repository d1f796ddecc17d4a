/*
 * Reads the "data" array from a video list response and picks one entry by RandomUtil.between. It
 * starts LiveCallActivity with that entry's video_url under the "Random" extra, then finishes the
 * call screen.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.android.volley.Response;
import com.teldaren.livevideocall.randomchat.ui.LiveCallActivity;
import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z0.RandomUtil;

/** Plays one of the listed videos, picked at random, as the live call. */
public class VideoListResponseListener implements Response.Listener<String> {
    public final VideoCallActivity activity;

    public VideoListResponseListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray videos = new JSONObject(response).getJSONArray("data");
            // The bounds passed are 0 and length − 1; for example, 0 and 4 for five videos.
            String url = videos.getJSONObject(RandomUtil.between(0, videos.length() - 1)).getString("video_url");
            activity.startActivity(new Intent(activity, LiveCallActivity.class).putExtra("Random", url));
            activity.finish();
        } catch (JSONException e) {
            // On bad JSON, a missing key or an index outside the array, only the trace is printed
            // and the call screen stays open.
            e.printStackTrace();
        }
    }
}
