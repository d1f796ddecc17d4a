/*
 * Click listener that dismisses the android.app.Dialog given at construction; each click only
 * calls dismiss on that dialog.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;

import com.teldaren.livevideocall.randomchat.ui.StartActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissDialogListener(StartActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
