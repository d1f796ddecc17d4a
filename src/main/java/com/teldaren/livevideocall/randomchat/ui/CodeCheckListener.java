/*
 * Handles the OK button of the code dialog by comparing the typed text with the shared
 * StartActivity.todayCode. On a match it closes the dialog and shows an interstitial whose
 * SubscriptionCallback finishes the unlock; otherwise it clears the field and shows a toast.
 */
package com.teldaren.livevideocall.randomchat.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ads.AdManager;

public class CodeCheckListener implements View.OnClickListener {

    /**
     * These fields are public so SubscriptionCallback can reach the activity's prefs and the typed
     * text after the ad closes.
     */
    public final StartActivity activity;
    public final EditText text;
    public final AlertDialog dialog;

    public CodeCheckListener(StartActivity activity, EditText text, AlertDialog dialog){
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (text.getText().toString().equals(StartActivity.todayCode)) {
            dialog.dismiss();
            AdManager.getInstance(activity).showInterstitial(activity, activity,new SubscriptionCallback(this));
        } else {
            text.getText().clear();
            Toast.makeText(activity, "Invalid code...", Toast.LENGTH_SHORT).show();
        }
    }
}
