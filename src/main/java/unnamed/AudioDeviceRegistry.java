package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The audio devices a conference can route to (speaker, receiver, and the headsets that the
 * detectors find plugged in or connected) and the detectors that watch for headsets.
 */
public final class AudioDeviceRegistry {
    public Context context;
    public final List<AudioDeviceManager> detectors = new CopyOnWriteArrayList<>();
    public final List<AudioDevice> audioDevices = new CopyOnWriteArrayList<>();

    /** Keeps {@link #audioDevices} in step with what the detectors report. */
    public final AudioDeviceManager.DeviceListener detectorListener = new AudioDeviceManager.DeviceListener() {
        @Override
        public void onDeviceAdded(AudioDevice audioDevice) {
            if (audioDevice != null && !audioDevices.contains(audioDevice)) {
                audioDevices.add(audioDevice);
            }
        }

        @Override
        public void onDeviceRemoved(AudioDevice audioDevice) {
            audioDevices.remove(audioDevice);
        }
    };

    /** The device of the given type, or null when none is listed. */
    public AudioDevice find(com.alibaba.android.mozisdk.conf.AudioType type) {
        for (AudioDevice device : audioDevices) {
            if (device.getAudioType() == type) {
                return device;
            }
        }
        return null;
    }

    public static final class Holder {
        private static final AudioDeviceRegistry INSTANCE = new AudioDeviceRegistry();

        private Holder() {
        }

        public static AudioDeviceRegistry getInstance() {
            return INSTANCE;
        }
    }
}
