/*
 * Picks the first screen after the splash delay. It shows an interstitial through AdManager, and
 * the close callback, which runs with adShown true or false, routes by the stored privacy choice
 * and a gender check.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.teldaren.livevideocall.randomchat.ui.GenderActivity;
import com.teldaren.livevideocall.randomchat.ui.SplashActivity;
import com.teldaren.livevideocall.randomchat.ui.StartActivity;
import com.teldaren.livevideocall.randomchat.ui.TermsActivity;

import ads.AdManager;

public class SplashNavigator implements Runnable {
    public final SplashActivity activity;
    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdManager.getInstance(activity).showInterstitial(activity, activity, new AdManager.AdCallback() {
            @Override
            public void onAdClosed(boolean adShown) {
                // Only the exact string accept counts as agreement; any other value sends the user
                // to TermsActivity. Each branch finishes the splash, so Back does not return to
                // it.
                if (activity.privacy.equals("accept")) {
                    // An accepted user goes to GenderActivity when this gender check matches and
                    // to StartActivity otherwise.
                    if (activity.preferenceStore.getGender() == "") {
                        activity.startActivity(new Intent(activity.getApplicationContext(), GenderActivity.class));
                        activity.finish();
                    } else {
                        activity.startActivity(new Intent(activity.getApplicationContext(), StartActivity.class));
                        activity.finish();
                    }
                } else {
                    activity.startActivity(new Intent(activity.getApplicationContext(), TermsActivity.class));
                    activity.finish();
                }
            }
        });
    }
}
