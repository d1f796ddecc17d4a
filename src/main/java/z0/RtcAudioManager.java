/*
 * Chooses where call audio goes and puts the device's audio settings back afterwards. A
 * wired-headset receiver and the BluetoothManager both call updateAudioDeviceState(). That method
 * rebuilds the set of available devices and picks Bluetooth first, then a wired headset, then the
 * speaker phone. It tells the system audio manager and the Callback only when the pick changes.
 * stop() acts only in RUNNING: it stops Bluetooth, restores the saved speaker, mute and mode
 * values and gives up audio focus.
 */
package z0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Routes call audio to a Bluetooth headset, a wired headset or the speaker phone. The video call
 * screen starts it; stop() puts the saved audio settings back.
 */
public class RtcAudioManager {

    public enum State { UNINITIALIZED, RUNNING }

    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, BLUETOOTH, NONE }

    public interface Callback {
        /**
         * The default body is empty, so an implementation may leave device changes unhandled.
         */
        default void onAudioDeviceChanged(AudioDevice selected, Set<AudioDevice> available) {
        }
    }

    public final Context context;
    public final AudioManager systemAudioManager;
    public final BluetoothManager bluetoothManager;
    public State state = State.UNINITIALIZED;
    public Callback callback;
    public int savedAudioMode;
    public boolean savedIsSpeakerPhoneOn;
    public boolean savedIsMicrophoneMute;
    public boolean hasWiredHeadset;
    public AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    public AudioDevice userSelectedAudioDevice = AudioDevice.NONE;
    public AudioDevice selectedAudioDevice = AudioDevice.NONE;
    public final Set<AudioDevice> audioDevices = new HashSet<>();

    public final BroadcastReceiver wiredHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's "state" extra is 1 when a headset is plugged in; a missing extra
            // defaults to 0, meaning unplugged.
            hasWiredHeadset = intent.getIntExtra("state", 0) == 1;
            updateAudioDeviceState();
        }
    };

    public RtcAudioManager(Context context) {
        this.context = context;
        systemAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        bluetoothManager = new BluetoothManager(context, this);
    }

    /** Lists the devices present and routes the audio to the best one. */
    public void updateAudioDeviceState() {
        audioDevices.clear();
        if (bluetoothManager.state == BluetoothManager.State.HEADSET_AVAILABLE) {
            audioDevices.add(AudioDevice.BLUETOOTH);
        }
        // The speaker phone is listed only when no wired headset is present, so the set never
        // holds both.
        audioDevices.add(hasWiredHeadset ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE);
        AudioDevice device = audioDevices.contains(AudioDevice.BLUETOOTH) ? AudioDevice.BLUETOOTH
                : hasWiredHeadset ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE;
        // Comparing with the last pick keeps repeated broadcasts from resetting the routing. For
        // example, a Bluetooth headset arriving during wired use moves the pick from WIRED_HEADSET
        // to BLUETOOTH, turning the speaker off and SCO on.
        if (device != selectedAudioDevice) {
            Log.d("AppRTCAudioManager", "setAudioDevice(device=" + device + ")");
            selectedAudioDevice = device;
            systemAudioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
            systemAudioManager.setBluetoothScoOn(device == AudioDevice.BLUETOOTH);
            callback.onAudioDeviceChanged(selectedAudioDevice, audioDevices);
        }
    }

    public void stop() {
        if (state != State.RUNNING) {
            return;
        }
        state = State.UNINITIALIZED;
        context.unregisterReceiver(wiredHeadsetReceiver);
        bluetoothManager.stop();
        systemAudioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        systemAudioManager.setMicrophoneMute(savedIsMicrophoneMute);
        systemAudioManager.setMode(savedAudioMode);
        systemAudioManager.abandonAudioFocus(audioFocusChangeListener);
        audioFocusChangeListener = null;
        selectedAudioDevice = AudioDevice.NONE;
        Log.d("AppRTCAudioManager", "AudioManager stopped");
    }
}
