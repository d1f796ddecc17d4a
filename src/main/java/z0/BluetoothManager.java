/*
 * Tracks whether a Bluetooth headset is connected and reports each change to its RtcAudioManager.
 * The headset profile proxy callbacks and the broadcast receiver all go through updateDevice().
 * That method takes the first connected device, sets the state and asks the audio manager to
 * reroute. stop() unregisters the receiver, closes the proxy and returns to UNINITIALIZED.
 */
package z0;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.List;

/**
 * Follows the Bluetooth headset for RtcAudioManager: available while one is connected.
 */
public class BluetoothManager {

    /**
     * UNINITIALIZED until the first updateDevice(); after that it holds one of the two headset
     * states until stop().
     */
    public enum State { UNINITIALIZED, HEADSET_UNAVAILABLE, HEADSET_AVAILABLE }

    public final Context context;
    public final RtcAudioManager audioManager;
    public final AudioManager systemAudioManager;
    public State state = State.UNINITIALIZED;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothHeadset bluetoothHeadset;
    public BluetoothDevice bluetoothDevice;
    public int scoConnectionAttempts;

    public final BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            bluetoothHeadset = (BluetoothHeadset) proxy;
            updateDevice();
        }

        @Override
        public void onServiceDisconnected(int profile) {
            bluetoothHeadset = null;
            updateDevice();
        }
    };

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any received broadcast triggers a full recheck; the intent's contents are not read.
            updateDevice();
        }
    };

    public BluetoothManager(Context context, RtcAudioManager audioManager) {
        this.context = context;
        this.audioManager = audioManager;
        systemAudioManager = audioManager.systemAudioManager;
    }

    public void updateDevice() {
        // A null proxy counts as no devices, giving HEADSET_UNAVAILABLE; with two headsets
        // connected, only the first listed is used.
        List<BluetoothDevice> devices = bluetoothHeadset == null ? List.of() : bluetoothHeadset.getConnectedDevices();
        bluetoothDevice = devices.isEmpty() ? null : devices.get(0);
        state = bluetoothDevice == null ? State.HEADSET_UNAVAILABLE : State.HEADSET_AVAILABLE;
        // Called on every update, even when nothing changed; RtcAudioManager reroutes only when
        // its chosen device differs.
        audioManager.updateAudioDeviceState();
    }

    /**
     * Maps adapter state constants to their names; any other value, such as -1, gives INVALID.
     */
    public String stateToString(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_DISCONNECTED: return "DISCONNECTED";
            case BluetoothAdapter.STATE_CONNECTING: return "CONNECTING";
            case BluetoothAdapter.STATE_CONNECTED: return "CONNECTED";
            case BluetoothAdapter.STATE_DISCONNECTING: return "DISCONNECTING";
            case BluetoothAdapter.STATE_OFF: return "OFF";
            case BluetoothAdapter.STATE_ON: return "ON";
            case BluetoothAdapter.STATE_TURNING_OFF: return "TURNING_OFF";
            case BluetoothAdapter.STATE_TURNING_ON: return "TURNING_ON";
            default: return "INVALID";
        }
    }

    public void stop() {
        // A second call returns here because the first reset the state, so the receiver is not
        // unregistered twice.
        if (state == State.UNINITIALIZED) {
            return;
        }
        context.unregisterReceiver(receiver);
        bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
        bluetoothHeadset = null;
        bluetoothDevice = null;
        state = State.UNINITIALIZED;
    }
}
