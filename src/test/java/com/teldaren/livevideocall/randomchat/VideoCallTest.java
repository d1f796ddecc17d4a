/*
 * Robolectric tests of the call screen, where two screens in one process are paired into one room
 * by the signalling server. Every built controller goes into calls, so the after-test hook can
 * cancel each screen's timers and release its signalling client, even for screens a test no longer
 * holds. connectedPair grants camera and mic, starts a first user and waits until it is the
 * initiator, then starts a second user and waits until both have hidden the wait message and
 * started counting duration. The tests go through the controls, hanging up, destroying a screen, a
 * failed login, the waiting countdown with denied permissions, and entry from MainActivity.
 */
package com.teldaren.livevideocall.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.livevideocall.randomchat.ui.MainActivity;
import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import x0.ApiClient;

public class VideoCallTest extends AppTest {
    private final List<ActivityController<VideoCallActivity>> calls = new ArrayList<>();

    /**
     * A user on the call screen, once logged in and, with the permissions, once its call is set up.
     * The login and set-up run on the network thread; the main looper waits meanwhile, as two
     * users of one process must not set up at once (socket.io's client shares its connections).
     */
    private VideoCallActivity call() throws InterruptedException {
        calls.add(Robolectric.buildActivity(VideoCallActivity.class).setup());
        VideoCallActivity call = calls.get(calls.size() - 1).get();
        // 0 is PERMISSION_GRANTED. Without the permissions no local video track is made, so the
        // wait ends on the room name being set instead. It is capped at 300 × 50 ms, that is 15 s,
        // and returns the screen even if neither condition was met.
        boolean granted = app().checkSelfPermission("android.permission.CAMERA") == 0;
        for (int i = 0; i < 300 && (granted ? call.localVideoTrack == null : call.signallingClient.roomName.isEmpty()); i++) {
            Thread.sleep(50);
        }
        return call;
    }

    /** Two users who log in one after the other (the first waiting in its room), connected to each other. */
    private VideoCallActivity[] connectedPair() throws InterruptedException {
        shadowOf(app()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        VideoCallActivity a = call();
        waitFor(() -> a.signallingClient.isInitiator);
        VideoCallActivity b = call();
        // Both users must end up in the first user's room.
        assertEquals(a.signallingClient.roomName, b.signallingClient.roomName);
        // A duration other than 00:00:00 shows the call timer has ticked on both sides.
        waitFor(() -> a.relWaitMessage.getVisibility() == View.GONE && b.relWaitMessage.getVisibility() == View.GONE
                && !a.txtCallDuration.getText().toString().equals("00:00:00")
                && !b.txtCallDuration.getText().toString().equals("00:00:00"));
        return new VideoCallActivity[]{a, b};
    }

    @After
    public void release() {
        for (ActivityController<VideoCallActivity> controller : calls) {
            VideoCallActivity call = controller.get();
            call.cancelWaitingTimer();
            // timer stays null on a screen whose call never started, such as one that only waited.
            if (call.timer != null) {
                call.timer.cancel();
            }
            call.signallingClient.release();
        }
    }

    @Test
    public void twoUsersInOneRoomGetConnected() throws Exception {
        // Both users share this process's preferences, so each sees the opponent's name "alice"
        // and the first letter "A".
        app().getSharedPreferences("PREF_VIDEO1", 0).edit().putString("name", "alice").commit();
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "8f2c1d");
        // This first user leaves while waiting; the pair that follows must still be matched to
        // each other.
        call().onBackPressed(); // a user who goes back before anyone comes
        VideoCallActivity[] pair = connectedPair();
        for (VideoCallActivity call : pair) {
            assertTrue(call.txtCallDuration.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
            waitFor(() -> call.txtNameOfOpponent.getText().toString().equals("alice"));
            assertEquals("A", call.firstletter.getText().toString());
            assertTrue(call.signallingClient.started);
        }
        // Exactly one of the two is the initiator.
        assertTrue(pair[0].signallingClient.isInitiator != pair[1].signallingClient.isInitiator);
    }

    @Test
    public void micAndCameraControls() throws Exception {
        VideoCallActivity[] pair = connectedPair();
        VideoCallActivity call = pair[0];
        // The mic button toggles the local audio track. The camera switch toggles local mirroring,
        // and the other side's remote renderer follows over the connection, so that side is
        // awaited rather than read at once.
        call.micButton.performClick();
        assertFalse(call.localAudioTrack.enabled());
        call.micButton.performClick();
        assertTrue(call.localAudioTrack.enabled());

        call.cameraSwitchButton.performClick();
        assertFalse(call.localRenderer.isMirrored());
        waitFor(() -> !pair[1].remoteRenderer.isMirrored());
        call.cameraSwitchButton.performClick();
        assertTrue(call.localRenderer.isMirrored());
        waitFor(() -> pair[1].remoteRenderer.isMirrored());

        // Tapping the remote video hides the top and bottom bars; a second tap shows the bottom
        // bar again.
        call.remoteRenderer.performClick();
        assertEquals(View.GONE, call.topContainer.getVisibility());
        assertEquals(View.GONE, call.bottomContainer.getVisibility());
        call.remoteRenderer.performClick();
        assertEquals(View.VISIBLE, call.bottomContainer.getVisibility());
    }

    @Test
    public void hangingUpEndsTheCallOnBothSides() throws Exception {
        VideoCallActivity[] pair = connectedPair();
        // After a hang-up both screens show the after-call panel with its duration. The one who
        // hung up reads "You have disconnected the call", the other "Call Disconnected".
        pair[0].disconnectButton.performClick();
        idle(100);
        TextView[] message = new TextView[2];
        for (int i = 0; i < 2; i++) {
            VideoCallActivity call = pair[i];
            waitFor(() -> call.findViewById(R.id.relAfterCall).getVisibility() == View.VISIBLE);
            message[i] = call.findViewById(R.id.tv_disconnected_description);
            assertTrue(((TextView) call.findViewById(R.id.tv_duration)).getText().toString()
                    .matches("Call duration : \\d\\d:\\d\\d:\\d\\d"));
        }
        assertEquals("You have disconnected the call", message[0].getText().toString());
        assertEquals("Call Disconnected", message[1].getText().toString());

        View next = pair[0].findViewById(R.id.btn_continue);
        // Continue starts disabled and is enabled later. The test then blanks its text and waits
        // 1.5 s to check that no countdown writes to it any more. Clicking it opens a new call
        // screen and finishes this one.
        assertFalse(next.isEnabled());
        waitFor(next::isEnabled);
        ((TextView) next).setText("");
        Thread.sleep(1500);
        idle(100);
        assertEquals("", ((TextView) next).getText().toString()); // the countdown has stopped
        next.performClick();
        assertStarted(pair[0], VideoCallActivity.class);
        assertTrue(pair[0].isFinishing());
    }

    @Test
    public void closingTheScreenOtherwiseAlsoEndsItsCall() throws Exception {
        VideoCallActivity[] pair = connectedPair();
        // Going through pause, stop and destroy must null the peer connection, renderer, audio
        // manager and wait timer, and must still end the call for the other user.
        calls.get(0).pause().stop().destroy();
        assertNull(pair[0].peerConnection);
        assertNull(pair[0].localRenderer);
        assertNull(pair[0].audioManager);
        assertNull(pair[0].waitTimer);
        waitFor(() -> pair[1].findViewById(R.id.relAfterCall).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoginIsToasted() throws Exception {
        String server = System.getProperty("app.server");
        // retrofit is cleared before and after, so the client is rebuilt once with the unreachable
        // address and again later with the restored one.
        ApiClient.retrofit = null;
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            calls.add(Robolectric.buildActivity(VideoCallActivity.class).setup());
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));
        } finally {
            ApiClient.retrofit = null;
            System.setProperty("app.server", server);
        }
    }

    @Test
    public void waitingCountsDownAndDeniedPermissionsCloseTheScreen() throws Exception {
        VideoCallActivity call = call();
        waitFor(() -> call.txtWaitCountDown.getText().length() > 0);
        int seconds = Integer.parseInt(call.txtWaitCountDown.getText().toString());
        assertTrue(seconds >= 44 && seconds <= 60);
        assertEquals(2, call.txtWaitCountDown.getText().length());
        waitFor(() -> call.waitingSeconds < seconds);

        // Request code 1 asks for camera and mic; denying both (-1) finishes the screen.
        assertEquals(1, shadowOf(call).getLastRequestedPermission().requestCode);
        call.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                new int[]{-1, -1});
        assertTrue(call.isFinishing());
    }

    @Test
    public void mainButtonOpensTheCallAndBackClosesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup nativeAd = main.findViewById(R.id.native_container);
        // MainActivity's native_container holds one view, and the first child of its parent is the
        // button that opens the call screen after the looper runs.
        assertEquals(1, nativeAd.getChildCount());
        ((ViewGroup) nativeAd.getParent()).getChildAt(0).performClick();
        idle(100);
        assertStarted(main, VideoCallActivity.class);

        VideoCallActivity call = call();
        // Going back from a waiting call finishes the screen and nulls its local renderer.
        call.onBackPressed();
        idle(100);
        assertTrue(call.isFinishing());
        assertEquals(null, call.localRenderer);
    }
}
