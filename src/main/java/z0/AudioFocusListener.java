/*
 * Logs each audio focus change code under the audio manager's log tag; it keeps its
 * RtcAudioManager but takes no other action.
 */
package z0;

import android.media.AudioManager;
import android.util.Log;

/** Logs audio focus changes during a call. */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final RtcAudioManager audioManager;

    public AudioFocusListener(RtcAudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("AppRTCAudioManager", "onAudioFocusChange: " + focusChange);
    }
}
