package com.teldaren.livevideocall.randomchat.ui;

import android.view.View;
import android.widget.TextView;

import com.teldaren.livevideocall.randomchat.R;

import java.util.Timer;

import org.webrtc.PeerConnectionFactory;

import ads.AdConfig;
import ads.AdManager;

import z0.RandomUtil;

/**
 * Runs after the interstitial step that follows the end of a call. It stops WebRTC's internal
 * trace capture, shows the after-call panel with the duration and a disconnect message, and starts
 * a one-second countdown that enables Continue. When no Google interstitial was shown and a
 * StartApp interstitial exists, that one is shown instead.
 */
public class DisconnectListener implements AdManager.AdCallback {
    public final VideoCallActivity activity;

    public DisconnectListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed(boolean adShowed) {

        PeerConnectionFactory.stopInternalTracingCapture();
        final TextView descriptionText = activity.findViewById(R.id.tv_disconnected_description);
        final TextView continueButton = activity.findViewById(R.id.btn_continue);
        // The countdown length comes from RandomUtil.between(5, 8). The first tick runs at once,
        // with a period of 1000 ms.
        activity.timerDelay = RandomUtil.between(5, 8);
        activity.findViewById(R.id.relAfterCall).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.tv_duration)).setText("Call duration : " + activity.txtCallDuration.getText().toString());
        // Disabled before the countdown starts so it cannot be tapped early.
        // DisconnectCountdownTick re-enables it at zero, and the Timer is kept in activity.timer.
        continueButton.setEnabled(false);
        (activity.timer = new Timer()).schedule(new DisconnectCountdownTask(this, continueButton), 0, 1000);
        if (activity.disconnectedByUser)
            descriptionText.setText("You have disconnected the call");
        else
            descriptionText.setText("Call Disconnected");
        // Once a Google interstitial has been shown, the method ends here, so the StartApp one
        // does not follow right after it.
        if (adShowed)
            return;
        if (AdManager.getInstance(activity.getBaseContext()).interstitialAd != null) {
            // Resetting showCount makes this StartApp ad count like a Google one for the
            // adInterval spacing.
            AdConfig.showCount = 0;
            AdManager.getInstance(activity.getBaseContext()).interstitialAd.showAd();
        }
    }
}
