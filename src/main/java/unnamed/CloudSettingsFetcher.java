package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

/**
 * Reads the conference module's cloud settings (module "conf"). The switch "conf_enable" counts as
 * on unless it is set to "false".
 */
public final class CloudSettingsFetcher implements CloudSettingHelper {
    static final String MODULE = "conf";
    static final String KEY_ENABLE = "conf_enable";

    @Override
    public boolean isCloudEnabled() {
        CloudSetting setting = CloudSettingService.getInstance().getCloudSetting(MODULE, KEY_ENABLE);
        return setting == null || !"false".equalsIgnoreCase(setting.getValue());
    }

    @Override
    public void updateCloudSetting(boolean cached, Callback<CloudSetting> callback) {
        CloudSetting setting = CloudSettingService.getInstance().getCloudSetting(MODULE, KEY_ENABLE);
        if (setting == null && !cached) {
            setting = new CloudSetting(MODULE, KEY_ENABLE, "true", CloudSetting.EffectScopeType.ALL);
        }
        if (callback != null) {
            CallbackUtils.onSuccess(callback, setting);
        }
    }

    /** The value of a conference setting (null when never set), through the callback. */
    public static void fetchSetting(String key, Callback<String> callback) {
        CloudSettingService.getInstance().a(MODULE, key, callback);
    }
}
