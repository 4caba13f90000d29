package unnamed;

import com.alibaba.wukong.Callback;

/** Takes the "device_compat_settings" cloud setting: the device models whose auto pick-up is off. */
public final class DeviceCompatCallback implements Callback<String> {
    private final PickUpConfig config;

    public DeviceCompatCallback(PickUpConfig config) {
        this.config = config;
    }

    @Override
    public void onSuccess(String value) {
        if (value != null) {
            config.deviceCompatInfo = value;
        }
    }

    @Override
    public void onProgress(String data, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
    }
}
