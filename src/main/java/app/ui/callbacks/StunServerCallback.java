/*
 * Handles the Retrofit response that assigns a call room and ICE servers for VideoCallActivity. A
 * non-null body sets the signalling room name and adds each returned server to the shared static
 * iceServers list. It then either starts the call or asks for camera and microphone permission. A
 * failed call shows its message in a toast.
 */
package app.ui.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.teldaren.livevideocall.randomchat.model.StunServerModel;
import com.teldaren.livevideocall.randomchat.model.VideoCallUserModel;
import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import java.util.ArrayList;

import org.webrtc.PeerConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StunServerCallback implements Callback<VideoCallUserModel> {
    public final VideoCallActivity activity;
    public StunServerCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Call<VideoCallUserModel> call,
                           Response<VideoCallUserModel> response) {
        VideoCallUserModel model = response.body();
        // Retrofit gives a null body for non-2xx responses; in that case nothing happens and no
        // error is shown.
        if (model != null) {
            activity.signallingClient.roomName = model.getRoom_id();
            ArrayList<StunServerModel> stunServerList = model.getStun_server();
            if (stunServerList != null && stunServerList.size() > 0) {
                // Servers are added to whatever iceServers already holds, each built from the
                // model's url, username and password.
                for (int i = 0; i < stunServerList.size(); i++) {
                    StunServerModel server = stunServerList.get(i);
                    VideoCallActivity.iceServers.add(PeerConnection.IceServer.builder(server.getUrl()).setUsername(server.getUnm()).setPassword(server.getPsw()).createIceServer());
                }
            }
            // Without both permissions, request code 1 is raised and the
            // call is not started here.
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                activity.initializeCall();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA", Manifest.permission.RECORD_AUDIO}, 1);
            }
        }
    }

    public void onFailure(Call<VideoCallUserModel> call, Throwable error) {
        // Retrofit calls onFailure for network errors and for exceptions while creating the
        // request or processing the response; the toast is posted to the UI thread.
        activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show());
    }
}
