/*
 * Drives the waiting call screen and the recorded-video screen against the local stub server. The
 * waiting tests end the countdown once the room is named and point app.server at the stub or at a
 * closed port. The video tests check the front camera preview, the player, the controls and the
 * return to the main screen.
 */
package com.teldaren.livevideocall.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.teldaren.livevideocall.randomchat.ui.LiveCallActivity;
import com.teldaren.livevideocall.randomchat.ui.MainActivity;
import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

public class LiveCallTest extends AppTest {
    private static final String SERVER = "http://127.0.0.1:8090";

    @Before
    public void cameras() {
        // Id 0 faces back and id 1 faces front, so later asserts on the last opened id tell which
        // camera is in use.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    @After
    public void restoreServer() {
        // Resets the server property that waitingCallAtZero may change, so the next test again
        // reaches the stub.
        System.setProperty("app.server", SERVER);
    }

    /** A call screen, logged in, whose wait ends at its next tick; the video list comes from server. */
    private static VideoCallActivity waitingCallAtZero(String server) throws InterruptedException {
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
        // The room name fills in asynchronously, so the test polls until it is non-empty before
        // changing anything.
        waitFor(() -> !call.signallingClient.roomName.isEmpty());
        // Changed only after the room is named, so only the later video list request goes to this
        // address.
        System.setProperty("app.server", server);
        // With zero seconds left, the next countdown tick ends the wait and shows "00".
        call.waitingSeconds = 0;
        return call;
    }

    private static ActivityController<LiveCallActivity> liveCall(String url) {
        Intent intent = new Intent(app(), LiveCallActivity.class).putExtra("Random", url);
        return Robolectric.buildActivity(LiveCallActivity.class, intent).setup();
    }

    @Test
    public void noStrangerInTimePlaysOneOfTheListedVideos() throws Exception {
        VideoCallActivity call = waitingCallAtZero(SERVER);
        waitFor(call::isFinishing);
        assertEquals("00", call.txtWaitCountDown.getText().toString());
        Intent live = shadowOf(call).getNextStartedActivity();
        assertEquals(LiveCallActivity.class.getName(), live.getComponent().getClassName());
        // The pattern accepts girl1, girl2 or girl3 on the stub, because the screen chooses among
        // them at random.
        assertTrue(live.getStringExtra("Random").matches(SERVER + "/videos/girl[123]\\.mp4"));
    }

    @Test
    public void aFailedVideoListIsToasted() throws Exception {
        VideoCallActivity call = waitingCallAtZero("http://127.0.0.1:1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Port 1 refuses the connection, and the error text must reach the toast while the screen
        // stays open.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertFalse(call.isFinishing());
    }

    @Test
    public void theVideoPlaysBesideTheCameraAndItsEndLeadsToMain() throws Exception {
        LiveCallActivity live = liveCall(SERVER + "/videos/girl2.mp4").get();
        // The video screen must open the front camera, id 1, and show its preview as the
        // container's first child.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(live.cameraPreview, live.previewContainer.getChildAt(0));
        assertEquals(live.player, live.playerView.getPlayer());
        // The stub video plays to its end, which must finish the screen and start the main screen.
        waitFor(live::isFinishing);
        assertStarted(live, MainActivity.class);
    }

    @Test
    public void controlsEndAndBackLeadToMain() throws Exception {
        ActivityController<LiveCallActivity> controller = liveCall(SERVER + "/videos/missing.mp4");
        LiveCallActivity live = controller.get();
        View switchCamera = live.findViewById(R.id.ivswitch);
        switchCamera.performClick();
        assertFalse(live.usingFrontCamera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        switchCamera.performClick();
        assertTrue(live.usingFrontCamera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        live.findViewById(R.id.rlmicCall).performClick();
        assertEquals(View.VISIBLE, live.muteView.getVisibility());
        assertEquals(View.GONE, live.unmuteView.getVisibility());
        live.findViewById(R.id.rlmicCall).performClick();
        assertEquals(View.GONE, live.muteView.getVisibility());
        assertEquals(View.VISIBLE, live.unmuteView.getVisibility());

        // Pausing must release the camera, and resuming must reopen the front camera chosen last.
        controller.pause();
        assertNull(live.camera);
        controller.resume();
        assertNotNull(live.camera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        live.findViewById(R.id.icend).performClick();
        idle(100);
        assertStarted(live, MainActivity.class);
        live = liveCall(SERVER + "/videos/missing.mp4").get();
        live.onBackPressed();
        idle(100);
        assertStarted(live, MainActivity.class);
        assertTrue(live.isFinishing());
    }
}
