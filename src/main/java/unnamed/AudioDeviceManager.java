/*
 * Keeps an ordered list of known audio devices and tells one optional listener when a device is
 * really added or removed. Subclasses find devices by implementing startMonitoring and feeding the
 * results into addDevice and removeDevice.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * 音频设备管理器，维护设备列表并在列表变化时通知监听者
 */
public abstract class AudioDeviceManager {

    private List<AudioDevice> devices;

    /**
     * Single public listener slot. When it is null, changes are applied without notice, and
     * assigning it again replaces the earlier listener.
     */
    public DeviceListener listener;

    public AudioDeviceManager() {
        devices = new LinkedList<>();
    }

    public abstract void startMonitoring();

    /**
     * 增加一个设备，如果不存在就直接追加给列表
     * @param audioDevice 待加入列表的设备
     */
    public final void addDevice(AudioDevice audioDevice) {
        // Null and already-listed devices (compared with equals) are ignored, so the listener
        // fires at most once for each distinct device.
        if (audioDevice != null && !devices.contains(audioDevice)) {
            devices.add(audioDevice);
            if (listener != null) {
                listener.onDeviceAdded(audioDevice);
            }
        }
    }

    /**
     * 移除一个设备，如果找到了列表中的对应的设备就移除并通知，否者不做任何操作
     * @param audioDevice 待从列表中移除的设备
     */
    public final void removeDevice(AudioDevice audioDevice) {
        if (audioDevice != null && devices.contains(audioDevice)) {
            devices.remove(audioDevice);
            if (listener != null) {
                listener.onDeviceRemoved(audioDevice);
            }
        }
    }

    public interface DeviceListener {

        /**
         * 设备追加回调
         * @param audioDevice 被追加的设备
         */
        void onDeviceAdded(AudioDevice audioDevice);

        /**
         * 设备移除回调
         * @param audioDevice 被移除的设备
         */
        void onDeviceRemoved(AudioDevice audioDevice);

    }

}
