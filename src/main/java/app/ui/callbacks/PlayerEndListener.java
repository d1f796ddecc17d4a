/*
 * Ends the live-call screen once ExoPlayer finishes playback. The player calls
 * onPlayerStateChanged on every state change, but only STATE_ENDED acts: it pauses playback and
 * asks the AdManager singleton for an interstitial, and navigation happens in that ad's close
 * callback. Three overrides forward to the interface default methods, and the rest have empty
 * bodies.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.teldaren.livevideocall.randomchat.ui.LiveCallActivity;
import com.teldaren.livevideocall.randomchat.ui.MainActivity;

import ads.AdConfig;
import ads.AdManager;

/**
 * Leaves LiveCallActivity for MainActivity when playback ends, after an interstitial. Other player
 * events are ignored or forwarded to the EventListener defaults.
 */
public class PlayerEndListener implements Player.EventListener {
    /**
     * The activity whose player is paused and which is finished on navigation.
     */
    public final LiveCallActivity activity;
    public PlayerEndListener(LiveCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // STATE_IDLE, STATE_BUFFERING and STATE_READY fall through with no effect.
        if (playbackState == Player.STATE_ENDED) {
            // Clearing playWhenReady leaves the player paused while the ad flow runs.
            activity.player.setPlayWhenReady(false);
            AdManager.getInstance(activity).showInterstitial(
                    activity, activity, new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed(boolean adShown) {
                            // MainActivity is started and this activity finished whether or not an
                            // ad was shown, so the fallback below runs after finish has already
                            // been requested.
                            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                            activity.finish();
                            // When no ad was shown, showCount is reset and the loaded
                            // interstitialAd is shown directly, but only if one exists.
                            if (!adShown) {
                                if (AdManager.getInstance(activity.getBaseContext()).interstitialAd != null) {
                                    AdConfig.showCount = 0;
                                    AdManager.getInstance(activity.getBaseContext()).interstitialAd.showAd();
                                }
                            }
                        }
                    });

        }
    }

    /**
     * Playback errors are ignored here, so an error never leads into the end-of-playback path.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    /**
     * Three-argument overload, separate from the two-argument onTimelineChanged above that
     * forwards to the default; this one does nothing.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }
}
