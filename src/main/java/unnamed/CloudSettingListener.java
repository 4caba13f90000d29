package unnamed;

import com.alibaba.wukong.settings.CloudSetting;

import java.util.List;

/**
 * Told when the user's cloud settings change. The setting service calls both names; a listener
 * overrides the one it uses.
 */
public interface CloudSettingListener {
    default void onCloudSettingsChanged(List<CloudSetting> settings) {
    }

    default void onSettingsChanged(List<CloudSetting> settings) {
    }
}
