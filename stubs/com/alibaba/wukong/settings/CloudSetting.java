// Stand-in for the IM SDK's CloudSetting: one setting (module, key, value) of the signed-in user.
package com.alibaba.wukong.settings;

public class CloudSetting {
    /** Where a setting applies: on every device, or on this one only. */
    public enum EffectScopeType { ALL, CURRENT_DEVICE }

    /** Settings that the app reads by name. */
    public enum SettingKeys {
        VIP_USER("dt_user", "vip_user");

        private final String mModule;
        private final String mKey;

        SettingKeys(String module, String key) {
            mModule = module;
            mKey = key;
        }

        public String getModule() {
            return mModule;
        }

        public String getKey() {
            return mKey;
        }
    }

    private final String mModule;
    private final String mKey;
    private final String mValue;
    private final EffectScopeType mScope;

    public CloudSetting(String module, String key, String value, EffectScopeType scope) {
        mModule = module;
        mKey = key;
        mValue = value;
        mScope = scope;
    }

    public String getModuleName() {
        return mModule;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

}
