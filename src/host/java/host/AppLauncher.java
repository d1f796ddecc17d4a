/*
 * Launches SplashActivity under Robolectric and follows the chain of activities the app starts,
 * for at most ten screens. For each screen it lets the main looper run, prints the visible texts
 * and the latest toast, then builds the next activity from the intent the current one started. It
 * stops at the first screen that starts nothing, reporting whether that screen finished. The stub
 * server is started before anything else.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.livevideocall.randomchat.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start command (README): the host's part only. It launches the manifest's launcher activity
 * under Robolectric, lets the main looper run, follows the activities that the app itself starts
 * and prints each screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer.ensureRunning();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int screen = 0; screen < 10; screen++) {
            // Each screen gets 20 rounds of a 100 ms real sleep plus 500 ms of looper time, which
            // is 2 s real and 10 s simulated, so both real background threads and posted delays
            // get a chance to finish.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Only activities started by the current one are followed. The component class is
            // loaded by name and built with the same intent, so its extras reach the new screen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                System.out.println(activity.isFinishing() ? "(the app closed)" : "(waiting for the user)");
                return;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    /**
     * Walks the view tree depth first and skips any view that is not shown, together with its
     * whole subtree. Every non-empty TextView text is printed, including buttons, since Button
     * extends TextView.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
