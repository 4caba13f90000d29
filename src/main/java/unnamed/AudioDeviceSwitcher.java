package unnamed;

import com.alibaba.android.mozisdk.conf.AudioType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes conference audio to one device. While sessions hold a {@link SwitchRef}, a connected
 * Bluetooth or wired headset wins over the preferred device (speaker by default); the chosen
 * device is started and the one before it stopped.
 */
public final class AudioDeviceSwitcher {
    public final List<SwitchRef> switchRefs = new CopyOnWriteArrayList<>();
    /** The device audio goes to now, or null while not switching. */
    public AudioDevice deviceMonitor;
    private AudioType preferredType = AudioType.Speaker;

    /** One session's hold on auto switching. */
    public final class SwitchRef {
    }

    /** Starts routing to the best device; the device of an earlier run was stopped with it. */
    public void startAutoSwitch() {
        deviceMonitor = choose();
        if (deviceMonitor != null) {
            deviceMonitor.start();
        }
    }

    public void setPreferredType(AudioType type) {
        if (type != null) {
            preferredType = type;
        }
        if (!switchRefs.isEmpty()) {
            switchTo(choose());
        }
    }

    public AudioType getPreferredType() {
        return deviceMonitor != null ? deviceMonitor.getAudioType() : preferredType;
    }

    private AudioDevice choose() {
        AudioDeviceRegistry registry = AudioDeviceRegistry.Holder.getInstance();
        AudioDevice device = null;
        if (preferredType == AudioType.Speaker || preferredType == AudioType.Receiver) {
            device = registry.find(AudioType.Bluetooth);
            if (device == null) {
                device = registry.find(AudioType.WiredHeadset);
            }
        }
        if (device == null) {
            device = registry.find(preferredType);
        }
        return device != null ? device : registry.find(AudioType.Speaker);
    }

    private void switchTo(AudioDevice device) {
        if (device == deviceMonitor) {
            return;
        }
        if (deviceMonitor != null) {
            deviceMonitor.stop();
        }
        deviceMonitor = device;
        if (device != null) {
            device.start();
        }
    }

    public static final class SwitcherHolder {
        private static final AudioDeviceSwitcher INSTANCE = new AudioDeviceSwitcher();

        private SwitcherHolder() {
        }

        public static AudioDeviceSwitcher getInstance() {
            return INSTANCE;
        }
    }
}
