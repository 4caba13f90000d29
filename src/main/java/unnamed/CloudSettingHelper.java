package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;

/** The user's conference cloud setting: whether conferences are on for the user. */
public interface CloudSettingHelper {
    boolean isCloudEnabled();

    void updateCloudSetting(boolean cached, Callback<CloudSetting> callback);
}
