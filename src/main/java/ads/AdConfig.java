/*
 * Holds the app's ad and promotion settings and the shared screen state as static fields, so every
 * screen and listener reads and writes the same values. prefs and application stay null until init
 * runs. The promotion dialog and the URL helpers open their targets through ACTION_VIEW intents.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.teldaren.livevideocall.randomchat.SupportFile.AppOpenManager;

import x0.ApiClient;

/**
 * The ad and promotion settings shipped with the app, and the state the screens share.
 */
public class AdConfig {
    // Settings
    public static String interstitialId = "YOUR_INTERSTITIAL_AD_ID";
    public static String nativeId = "YOUR_NATIVE_AD_ID";
    // Screen changes between two interstitials.
    public static int adInterval = 1;
    /**
     * The value 1 turns StartApp's interstitial on. AdManager.loadAd also requires a non-empty
     * startAppId before it loads one.
     */
    public static int startAppEnabled = 0;
    public static String startAppId = "";
    public static boolean promotionEnabled = true;
    public static String promotionStatus = "Start";
    public static boolean useInAppPromotion = false;
    public static String promotionAppName = "Photo Frames";
    public static String promotionAppPackage = "com.example.photoframes";
    /**
     * Both policy URLs are computed once, when the class is loaded, through ApiClient.url.
     */
    public static String termsUrl = ApiClient.url("http://backend.example/terms.html");
    public static String privacyUrl = ApiClient.url("http://backend.example/privacy.html");
    public static String telegramLink = "https://t.me/YOUR_TELEGRAM_CHANNEL";

    // State
    public static Application application;
    public static SharedPreferences prefs;
    public static AppOpenManager appOpenManager;
    // Screen changes since the last interstitial.
    public static int showCount = 0;

    /**
     * Stores the application and the "ad_config" preferences, then calls back synchronously with
     * true. Nothing here ever reports false.
     */
    public static void init(Activity activity, InitCallback callback) {
        application = activity.getApplication();
        prefs = activity.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        callback.onInitialized(true);
    }

    public static void showPromotion(Activity activity) {
        showPromotion(activity, new String[]{promotionAppName}, new String[]{promotionAppPackage});
    }

    /** Lists the promoted apps; a tap opens the app's store page. */
    public static void showPromotion(Activity activity, String[] names, String[] packages) {
        // which is the index of the tapped row, so names and packages must be parallel arrays of
        // the same length and order.
        new AlertDialog.Builder(activity)
                .setTitle("Try our apps")
                .setItems(names, (dialog, which) -> openUrl(activity,
                        "https://play.google.com/store/apps/details?id=" + packages[which]))
                .setNegativeButton("Close", null)
                .show();
    }

    public static void openPrivacyPolicy(Activity activity) {
        openUrl(activity, privacyUrl);
    }

    public static void openUrl(Context context, String url) {
        // The URL is handed to the system as is. If no activity can handle it, startActivity
        // throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
