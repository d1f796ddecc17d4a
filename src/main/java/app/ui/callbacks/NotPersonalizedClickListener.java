package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;

import com.teldaren.livevideocall.randomchat.ui.StartActivity;

import ads.AdConfig;

/** Records that ads are to be non-personalized (AdManager's requests read it) and closes the popup. */
public class NotPersonalizedClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final Dialog dialog;

    public NotPersonalizedClickListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AdConfig.prefs.edit().putBoolean("npa", true).apply();
        dialog.dismiss();
    }
}
