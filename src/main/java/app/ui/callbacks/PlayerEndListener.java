package app.ui.callbacks;

import android.content.Intent;

import player.EventListenerDefaults;
import player.ExoPlaybackException;
import player.PlaybackParameters;
import player.Player;
import player.Timeline;
import source.TrackGroupArray;
import trackselection.TrackSelectionArray;

import com.teldaren.livevideocall.randomchat.ui.LiveCallActivity;
import com.teldaren.livevideocall.randomchat.ui.MainActivity;

import ads.AdConfig;
import ads.AdManager;

/**
 * Leaves LiveCallActivity for MainActivity when playback ends, after an interstitial. Other player
 * events are ignored or forwarded to EventListenerDefaults.
 */
public class PlayerEndListener implements Player.EventListener {
    public final LiveCallActivity activity;
    public PlayerEndListener(LiveCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        EventListenerDefaults.onTimelineChanged(this, timeline, reason);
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
        // 4: playback has ended
        if (playbackState == 4) {
            // Pauses first so the video does not keep playing behind the interstitial.
            activity.player.setPlayWhenReady(false);
            AdManager.getInstance(activity).showInterstitial(
                    activity, activity, new AdManager.AdCallback() {
                        @Override
                        public void onComplete(boolean adShown) {
                            // Navigation runs whether or not the ad was shown, so finishing the ad
                            // flow always leaves this screen.
                            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                            activity.finish();
                            // When no ad was shown, adCounter is reset and the loaded
                            // interstitialAd is shown directly, but only if one exists.
                            if (!adShown) {
                                if (AdManager.getInstance(activity.getBaseContext()).interstitialAd != null) {
                                    AdConfig.adCounter = 0;
                                    AdManager.getInstance(activity.getBaseContext()).interstitialAd.showAd();
                                }
                            }
                        }
                    });

        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        EventListenerDefaults.onPlaybackSuppressionReasonChanged(this, playbackSuppressionReason);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        EventListenerDefaults.onIsPlayingChanged(this, isPlaying);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }
}
