// Stand-in for the IM SDK's CloudSettingService: the user's settings, kept in memory, and the listeners told of changes.
package com.alibaba.wukong.settings;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.Listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudSettingService {
    private final Map<String, CloudSetting> mSettings = new ConcurrentHashMap<>();
    private final List<Object> mListeners = new CopyOnWriteArrayList<>();

    private static String key(String module, String key) {
        return module + "/" + key;
    }

    /** The engine's service. */
    public static CloudSettingService getInstance() {
        return com.alibaba.wukong.im.IMEngine.getIMService(CloudSettingService.class);
    }

    /** Same as getCloudSetting. */
    public CloudSetting getSetting(String module, String key) {
        return getCloudSetting(module, key);
    }

    /** The setting, or null when it was never set. */
    public CloudSetting getCloudSetting(String module, String key) {
        return mSettings.get(key(module, key));
    }

    /** Same as getCloudSetting. */
    public CloudSetting a(String module, String key) {
        return getCloudSetting(module, key);
    }

    /** The setting's value (null when never set), through the callback. */
    public void a(String module, String key, Callback<String> callback) {
        CloudSetting setting = getCloudSetting(module, key);
        if (callback != null) {
            callback.onSuccess(setting == null ? null : setting.getValue());
        }
    }

    /** The settings of each module and key (pairwise; null where never set), through the callback. */
    public void a(String[] modules, String[] keys, Callback<List<CloudSetting>> callback) {
        List<CloudSetting> settings = new ArrayList<>();
        for (int i = 0; modules != null && keys != null && i < Math.min(modules.length, keys.length); i++) {
            settings.add(getCloudSetting(modules[i], keys[i]));
        }
        if (callback != null) {
            callback.onSuccess(settings);
        }
    }

    /** Same as addCloudSettingListener. */
    public void a(Object listener) {
        addCloudSettingListener(listener);
    }

    public void updateSetting(String module, String key, String value, CloudSetting.EffectScopeType scope,
                              Callback<CloudSetting> callback) {
        CloudSetting setting = new CloudSetting(module, key, value, scope);
        mSettings.put(key(module, key), setting);
        List<CloudSetting> changed = new ArrayList<>();
        changed.add(setting);
        for (Object l : mListeners) {
            Listeners.call(l, "onCloudSettingsChanged", changed);
            Listeners.call(l, "onSettingsChanged", changed);
        }
        if (callback != null) {
            callback.onSuccess(setting);
        }
    }

    /** Same as updateSetting. */
    public void a(String module, String key, String value, CloudSetting.EffectScopeType scope, Callback<CloudSetting> callback) {
        updateSetting(module, key, value, scope, callback);
    }

    /** The listener's onCloudSettingsChanged(List) (or onSettingsChanged(List)) is called with changed settings. */
    public void addCloudSettingListener(Object listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeCloudSettingListener(Object listener) {
        mListeners.remove(listener);
    }
}
