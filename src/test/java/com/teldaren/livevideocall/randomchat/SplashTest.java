/*
 * Checks where the splash screen routes after six seconds of main looper time. It goes to terms
 * until privacy is accepted, then to gender until one is stored, then to the start screen. Without
 * a network it only toasts and closes. The ad SDK's app id is set only when that SDK is enabled
 * and given an id.
 */
package com.teldaren.livevideocall.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.startapp.sdk.adsbase.StartAppSDK;
import com.teldaren.livevideocall.randomchat.ui.GenderActivity;
import com.teldaren.livevideocall.randomchat.ui.SplashActivity;
import com.teldaren.livevideocall.randomchat.ui.StartActivity;
import com.teldaren.livevideocall.randomchat.ui.TermsActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ads.AdConfig;

public class SplashTest extends AppTest {

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six seconds of looper time let the splash screen finish before its route is checked.
        idle(6000);
        return splash;
    }

    @After
    public void restoreSettings() {
        // These static settings are restored so that one test's ad settings do not carry into the
        // next.
        AdConfig.startAppEnabled = 0;
        AdConfig.startAppId = "";
        StartAppSDK.appId = null;
    }

    @Test
    public void routesByStoredStateAfterTheInterstitial() {
        SplashActivity splash = launch();
        assertTrue(splash.isFinishing());
        assertStarted(splash, TermsActivity.class);
        prefs().edit().putString("Privacy", "accept").commit();
        assertStarted(launch(), GenderActivity.class);
        prefs().edit().putString("Gender", "Female").commit();
        assertStarted(launch(), StartActivity.class);
    }

    @Test
    public void offlineToastsAndCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void startAppStartsOnlyWhenEnabledWithAnId() {
        AdConfig.startAppEnabled = 1;
        launch();
        // Being enabled with an empty id, and later having an id while disabled, must both leave
        // the SDK id unset.
        assertNull(StartAppSDK.appId);
        AdConfig.startAppEnabled = 0;
        AdConfig.startAppId = "207";
        launch();
        assertNull(StartAppSDK.appId);
        AdConfig.startAppEnabled = 1;
        launch();
        assertEquals("207", StartAppSDK.appId);
    }
}
