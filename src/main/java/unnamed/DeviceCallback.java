package unnamed;

// 设备结果回调
public interface DeviceCallback {

    /**
     * 设备选择回调
     * @param audioDevice 选择到的设备
     */
    void onDeviceChanged(AudioDevice audioDevice);

}
