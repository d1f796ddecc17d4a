/*
 * On click, requests storage read and write, microphone and camera permissions for
 * InterestActivity. The system delivers the answer to that activity's permission result callback.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.teldaren.livevideocall.randomchat.ui.InterestActivity;

/** Asks for the four permissions that InterestActivity checks, with request code 21. */
public class PermissionClickListener implements View.OnClickListener {
    public final InterestActivity activity;

    public PermissionClickListener(InterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The system prompts only for permissions not already granted, so listing all four on
        // every click is harmless.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA"}, 21);
    }
}
