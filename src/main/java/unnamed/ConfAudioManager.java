package unnamed;

import com.alibaba.android.mozisdk.conf.AudioType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The conference's audio output as the screens see it: the device in use, the choice of one, and who hears of changes. */
public final class ConfAudioManager {
    private final List<DeviceCallback> callbacks = new CopyOnWriteArrayList<>();

    private ConfAudioManager() {
    }

    public void addDeviceCallback(DeviceCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeDeviceCallback(DeviceCallback callback) {
        callbacks.remove(callback);
    }

    public AudioType getAudioType() {
        return AudioDeviceSwitcher.SwitcherHolder.getInstance().getPreferredType();
    }

    /** Routes the audio to the type and tells the callbacks the device now in use. */
    public void setAudioType(AudioType type) {
        AudioDeviceSwitcher switcher = AudioDeviceSwitcher.SwitcherHolder.getInstance();
        switcher.setPreferredType(type);
        AudioDevice device = switcher.deviceMonitor;
        for (DeviceCallback callback : callbacks) {
            callback.onDeviceChanged(device);
        }
    }

    public static final class Holder {
        private static final ConfAudioManager INSTANCE = new ConfAudioManager();

        private Holder() {
        }

        public static ConfAudioManager getInstance() {
            return INSTANCE;
        }
    }
}
