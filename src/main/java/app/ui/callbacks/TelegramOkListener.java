/*
 * On click, sends AdConfig.telegramLink to the system as a view intent, then dismisses the dialog
 * it was given.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.teldaren.livevideocall.randomchat.ui.StartActivity;

import ads.AdConfig;

/** Opens the Telegram channel that gives the code and closes the dialog. */
public class TelegramOkListener implements View.OnClickListener {
    public final StartActivity activity;
    public final AlertDialog dialog;

    public TelegramOkListener(StartActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // If no app handles the link, startActivity throws and the dismiss below is skipped.
        AdConfig.openUrl(activity, AdConfig.telegramLink);
        dialog.dismiss();
    }
}
