/*
 * Shows the remote user's nickname from a JSON message: the full name goes into txtNameOfOpponent
 * and its first character, upper-cased, into the firstletter view.
 */
package app.ui.callbacks;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNicknameTask implements Runnable {
    public final VideoCallActivity activity;
    public final JSONObject info;

    public SetNicknameTask(VideoCallActivity activity, JSONObject info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            String nickname = info.getString("nikename");
            // A missing device_id key also throws JSONException, so both keys must be present
            // before any text is set.
            info.getString("device_id");
            // For the nickname "anna", the badge shows "A". An empty nickname leaves the badge
            // unchanged, while the name view is still set to the empty text.
            if (nickname != null && !nickname.equals("")) {
                activity.firstletter.setText(String.valueOf(nickname.charAt(0)).toUpperCase());
            }

            activity.txtNameOfOpponent.setText(nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
