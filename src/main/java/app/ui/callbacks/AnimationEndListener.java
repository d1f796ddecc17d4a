/*
 * Chains animations in VideoCallActivity: when the watched animator finishes, the adapter's
 * default end handling runs first, and then the activity's progressAnimation is started.
 */
package app.ui.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

public class AnimationEndListener extends AnimatorListenerAdapter {
    public final VideoCallActivity activity;
    public AnimationEndListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.activity.progressAnimation.playAnimation();
    }
}
