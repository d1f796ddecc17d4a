/*
 * Switches the local camera preview between a small overlay and full screen. With visible true,
 * localRenderer shrinks to 100 by 150 dp pinned to the end edge. With false, it gets fresh
 * MATCH_PARENT params, which also drop the earlier margins and gravity. Nothing happens while the
 * renderer is null.
 */
package app.ui.callbacks;

import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout.LayoutParams;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

public class VideoLayoutRunnable implements Runnable {
    public final VideoCallActivity activity;
    public final boolean visible;
    public VideoLayoutRunnable(VideoCallActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    public final void run() {
        SurfaceView renderer = this.activity.localRenderer;
        if (renderer != null) {
            // The cast requires the renderer's parent to be a FrameLayout; any other parent type
            // throws ClassCastException.
            LayoutParams params =
                    (LayoutParams) renderer.getLayoutParams();
            if (visible) {
                params.height = this.activity.dpToPx(150);
                params.width = this.activity.dpToPx(100);
                params.setMargins(10, 10, 10, 10);
                params.gravity = Gravity.END;
            } else {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
                this.activity.localRenderer.setLayoutParams(
                        params);
        }
    }
}
