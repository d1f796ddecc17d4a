/*
 * On click, opens AdConfig.privacyUrl through a view intent and then dismisses the dialog it was
 * given.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;

import com.teldaren.livevideocall.randomchat.ui.StartActivity;

import ads.AdConfig;

/** Opens the privacy policy and closes the ads consent popup. */
public class PolicyClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final Dialog dialog;

    public PolicyClickListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The policy is opened first, so if startActivity throws, the dismiss below never runs and
        // the dialog stays up.
        AdConfig.openPrivacyPolicy(activity);
        dialog.dismiss();
    }
}
