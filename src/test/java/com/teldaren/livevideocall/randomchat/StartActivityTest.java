/*
 * Robolectric tests of the start screen, run against a local server whose day's code is read from
 * stubs/server/data.json. Each test begins with RateShow at 1 and an empty
 * StartActivity.todayCode, and the after-test hook turns in-app promotion off and points
 * app.server back at port 8090. start() builds the screen, waits until the fetched code matches
 * the server's, then empties the queue of started activities. The tests then click buttons and
 * dialog views and check which activity or URL was started, which toast showed and what landed in
 * the preferences.
 */
package com.teldaren.livevideocall.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.teldaren.livevideocall.randomchat.ui.MainActivity;
import com.teldaren.livevideocall.randomchat.ui.StartActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import ads.AdConfig;
import rate.RateDialog;

public class StartActivityTest extends AppTest {
    /**
     * The day's code as the local server hands it out; the tests type it or store it to pass the
     * code check.
     */
    private String serverCode;

    @Before
    public void setUp() throws Exception {
        // RateShow is 1 here; rateDialogOffersTheStorePageOnce starts from 0 to get the rate
        // dialog, and its rate-now button sets it back to 1.
        AdConfig.prefs = app().getSharedPreferences("ad_config", 0);
        AdConfig.prefs.edit().putInt("RateShow", 1).commit();
        // todayCode is static, so without this reset start() could match a code left by an earlier
        // test before this test's fetch has run.
        StartActivity.todayCode = "";
        serverCode = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json"))))
                .getString("today_code");
    }

    @After
    public void restoreSettings() {
        AdConfig.useInAppPromotion = false;
        // Some tests point app.server at port 1 to make requests fail; this puts every later test
        // back on the local server.
        System.setProperty("app.server", "http://127.0.0.1:8090");
    }

    /**
     * Builds the screen through create, start and resume, and blocks until the background fetch
     * has stored the server's code. Clearing the started activities afterwards drops whatever
     * set-up launched, so openedUrl and assertStarted only see what the test itself triggers.
     */
    private StartActivity start() throws InterruptedException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> StartActivity.todayCode.equals(serverCode));
        shadowOf(start).clearNextStartedActivities();
        return start;
    }

    /**
     * Registers a package named org.telegram.messenger with the shadow package manager; once it is
     * there, the start button asks for a code instead of going straight to MainActivity.
     */
    private static void installTelegram() {
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(app().getPackageManager()).installPackage(telegram);
    }

    /**
     * Each call takes one started intent off the shadow's queue, so calls must follow the order in
     * which the screen started them.
     */
    private static String openedUrl(StartActivity start) {
        return shadowOf(start).getNextStartedActivity().getData().toString();
    }

    @Test
    public void startButtonGoesToMainOrAsksForTheCode() throws Exception {
        StartActivity start = start();
        start.startButton.performClick();
        assertStarted(start, MainActivity.class);

        installTelegram();
        start = start();
        start.startButton.performClick();
        assertNotNull(dialogWith(R.id.edit_code));

        prefs().edit().putString("Subscription", "Subscripted").putString("Code", "old").commit();
        start = start();
        start.startButton.performClick();
        assertNotNull(dialogWith(R.id.edit_code));

        prefs().edit().putString("Code", serverCode).commit();
        start = start();
        start.startButton.performClick();
        // Lets the looper run for 100 ms before checking, as this path starts MainActivity only
        // after that.
        idle(100);
        assertStarted(start, MainActivity.class);
    }

    @Test
    public void theCodeDialogChecksTodaysCode() throws Exception {
        installTelegram();
        StartActivity start = start();
        start.startButton.performClick();
        Dialog dialog = dialogWith(R.id.edit_code);
        EditText code = dialog.findViewById(R.id.edit_code);
        // A wrong code empties the field, shows "Invalid code..." and starts nothing.
        code.setText("000000");
        dialog.findViewById(R.id.img_codeok).performClick();
        assertEquals("", code.getText().toString());
        assertEquals("Invalid code...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());

        // The right code closes the dialog, starts MainActivity and stores both Subscription
        // "Subscripted" and the code itself.
        code.setText(serverCode);
        dialog.findViewById(R.id.img_codeok).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertStarted(start, MainActivity.class);
        assertEquals("Subscripted", prefs().getString("Subscription", ""));
        assertEquals(serverCode, prefs().getString("Code", ""));

        // The same screen shows the code dialog again on a later click; its Get code button opens
        // the Telegram dialog, whose ok view opens AdConfig.telegramLink and closes, while cancel
        // only closes.
        start.startButton.performClick();
        dialogWith(R.id.edit_code).findViewById(R.id.img_getcode).performClick();
        Dialog telegram = dialogWith(R.id.imgok);
        telegram.findViewById(R.id.imgok).performClick();
        assertEquals(AdConfig.telegramLink, openedUrl(start));
        assertFalse(telegram.isShowing());
        start.startButton.performClick();
        dialogWith(R.id.edit_code).findViewById(R.id.img_getcode).performClick();
        telegram = dialogWith(R.id.imgcancel);
        telegram.findViewById(R.id.imgcancel).performClick();
        assertFalse(telegram.isShowing());
    }

    @Test
    public void firstRunAsksForAdsConsentOnceAndForTheAdIdPermission() throws Exception {
        StartActivity start = start();
        // Request code 99 is the one the screen uses for the AD_ID permission. A result of 0
        // (PERMISSION_GRANTED) must toast "Permission Granted" and -1 (PERMISSION_DENIED)
        // "Permission Denied".
        assertEquals(99, shadowOf(start).getLastRequestedPermission().requestCode);
        start.onRequestPermissionsResult(99, new String[]{"com.google.android.gms.permission.AD_ID"}, new int[]{0});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        start.onRequestPermissionsResult(99, new String[]{"com.google.android.gms.permission.AD_ID"}, new int[]{-1});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());

        Dialog consent = dialogWith(R.id.notpersonalized);
        // Choosing non-personalized ads stores npa true; the second screen built at 142 must then
        // show no consent dialog.
        consent.findViewById(R.id.notpersonalized).performClick();
        assertFalse(consent.isShowing());
        assertTrue(AdConfig.prefs.getBoolean("npa", false));
        start();
        assertNull(dialogWith(R.id.notpersonalized));
    }

    @Test
    public void theConsentPopupsPolicyOpensThePrivacyPolicy() throws Exception {
        StartActivity start = start();
        dialogWith(R.id.policy).findViewById(R.id.policy).performClick();
        assertEquals(AdConfig.privacyUrl, openedUrl(start));
        assertNull(dialogWith(R.id.policy));
    }

    @Test
    public void rateDialogOffersTheStorePageOnce() throws Exception {
        AdConfig.prefs.edit().putInt("RateShow", 0).commit();
        StartActivity start = null;
        // The rate dialog does not show on every start, so up to 60 screens are built until the
        // latest dialog is a RateDialog. If none appears, the cast at 161 fails the test. start
        // keeps the last screen, the one that showed the dialog and so the one whose started
        // intent is read at 169.
        for (int i = 0; i < 60 && !(ShadowDialog.getLatestDialog() instanceof RateDialog); i++) {
            start = Robolectric.buildActivity(StartActivity.class).setup().get();
        }
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        // Rate later only closes and leaves RateShow at 0; rate now closes, sets it to 1 and opens
        // the web Play Store page.
        rate.findViewById(R.id.rate_later).performClick();
        assertFalse(rate.isShowing());
        assertEquals(0, AdConfig.prefs.getInt("RateShow", 0));
        rate.show();
        rate.findViewById(R.id.rate_now).performClick();
        assertFalse(rate.isShowing());
        assertEquals(1, AdConfig.prefs.getInt("RateShow", 0));
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(), openedUrl(start));
    }

    @Test
    public void promotionListsTheServersAppsOrTheInAppOne() throws Exception {
        StartActivity start = start();
        // The server's app list arrives in the background, so this waits for an AlertDialog that
        // has a list view. Items come in server order, and clicking item 1 opens that app's Play
        // Store page.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Photo Frames", apps.getAdapter().getItem(0));
        assertEquals("Voice Changer", apps.getAdapter().getItem(1));
        apps.performItemClick(apps.getAdapter().getView(1, null, apps), 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.voicechanger", openedUrl(start));

        AdConfig.useInAppPromotion = true;
        // With in-app promotion on, the list is read right after set-up with no wait, and its
        // first item is AdConfig.promotionAppName.
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(AdConfig.promotionAppName, apps.getAdapter().getItem(0));
    }

    @Test
    public void serverErrorsAreToasted() throws Exception {
        // Nothing listens on port 1 of the loopback, so each request is refused.
        System.setProperty("app.server", "http://127.0.0.1:1");
        Robolectric.buildActivity(StartActivity.class).setup();
        // today's code twice (create and resume) and the promotion list
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
    }

    @Test
    public void shareRatePrivacyAndExitDoWhatTheySay() throws Exception {
        StartActivity start = start();
        start.shareButton.performClick();
        // The share button starts a chooser; the intent it wraps in EXTRA_INTENT carries text that
        // begins with share_app_message.
        Intent share = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(start.getString(R.string.share_app_message)));
        start.rateButton.performClick();
        // The rate button opens the market: scheme, unlike the rate dialog's https page.
        assertEquals("market://details?id=" + app().getPackageName(), openedUrl(start));
        start.privacyIconButton.performClick();
        assertEquals(AdConfig.privacyUrl, openedUrl(start));
        start.privacyButton.performClick();
        assertEquals(AdConfig.privacyUrl, openedUrl(start));

        // Back opens the exit dialog, which holds one view in native_container. "No" closes it and
        // leaves the screen open; the exitapp view finishes the screen.
        start.onBackPressed();
        Dialog exit = dialogWith(R.id.exitapp);
        assertEquals(1, ((ViewGroup) exit.findViewById(R.id.native_container)).getChildCount());
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(start.isFinishing());
        start.onBackPressed();
        dialogWith(R.id.exitapp).findViewById(R.id.exitapp).performClick();
        assertTrue(start.isFinishing());
    }
}
