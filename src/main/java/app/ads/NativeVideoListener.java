/*
 * Passes Facebook MediaView video events on to the mediation native-ad callback held by the owning
 * NativeAdHolder. Only playback completion is passed on; every other video event is ignored.
 */
package app.ads;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

public class NativeVideoListener implements MediaViewListener {
    public final NativeAdHolder owner;

    public NativeVideoListener(NativeAdHolder nativeAdHolder) {
        owner = nativeAdHolder;
    }

    @Override
    public void onComplete(MediaView mediaView) {
        // The holder's callback is read each time the event fires, so completion is silently
        // dropped while that callback is still null.
        MediationNativeAdCallback callback = owner.nativeAdCallback;
        if (callback != null) {
            callback.onVideoComplete();
        }
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float volume) {}

    @Override
    public void onPause(MediaView mediaView) {}

    @Override
    public void onPlay(MediaView mediaView) {}

    @Override
    public void onFullscreenForeground(MediaView mediaView) {}

    @Override
    public void onFullscreenBackground(MediaView mediaView) {}

    @Override
    public void onExitFullscreen(MediaView mediaView) {}

    @Override
    public void onEnterFullscreen(MediaView mediaView) {}
}
