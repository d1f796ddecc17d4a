/*
 * Click listener that closes the AlertDialog it was built with; a click on the bound view only
 * calls dismiss on that dialog.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.teldaren.livevideocall.randomchat.ui.StartActivity;

public class AlertDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public AlertDismissListener(StartActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
