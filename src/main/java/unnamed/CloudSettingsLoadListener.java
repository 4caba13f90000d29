package unnamed;

import com.alibaba.wukong.settings.CloudSetting;

import java.util.List;

/** Hears the cloud settings once they are loaded. */
public interface CloudSettingsLoadListener {
    void onSettingsLoaded(List<CloudSetting> settings);
}
