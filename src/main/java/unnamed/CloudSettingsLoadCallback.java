/*
 * Forwards each loaded setting to CloudSettingManager.notifyChanged with an empty old value. Every
 * non-null entry whose value is not itself empty therefore reaches listeners. The list must not be
 * null.
 */
package unnamed;

import com.alibaba.wukong.settings.CloudSetting;
import com.pnf.dex2jar3;

import java.util.List;

public final class CloudSettingsLoadCallback implements CloudSettingsLoadListener {
    final CloudSettingManager manager;

    public CloudSettingsLoadCallback(CloudSettingManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void onSettingsLoaded(List<CloudSetting> settings) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        for (CloudSetting setting : settings) {
            if (setting != null) {
                manager.notifyChanged(setting.getModuleName(), setting.getKey(), "", setting.getValue(), 2);
            }
        }
    }
}
