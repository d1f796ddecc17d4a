/*
 * Counts started activities across the whole application to detect a return from the background,
 * then asks AdManager for an interstitial and ignores the result. The constructor registers the
 * instance with the application, so creating it once is enough.
 */
package com.teldaren.livevideocall.randomchat.SupportFile;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ads.AdManager;

/**
 * Shows an interstitial when the app comes back to the foreground.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private int startedActivities;
    private boolean wasInBackground;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The test uses the count before the increment, so only the step up from zero counts.
        // wasInBackground starts false, so the app's first start shows nothing. AdManager still
        // applies adInterval and needs a loaded interstitial.
        if (startedActivities++ == 0 && wasInBackground) {
            AdManager.getInstance(activity).showInterstitial(activity, activity, adShown -> { });
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // True only when the last started activity stops. Moving between screens starts the new
        // one before the old one stops, so the count never drops to zero.
        wasInBackground = --startedActivities == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
