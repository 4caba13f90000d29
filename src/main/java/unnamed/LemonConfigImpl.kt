/*
 * Resolves a config value by trying sources in order. Cloud settings come first. Next come org
 * settings when orgId is positive, or user settings otherwise. Then the main module is asked, and
 * last the caller's default is used. For strings, a source counts only when it returns non-empty
 * text.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import kotlin.LazyThreadSafetyMode

/**
 * 配置的实现类
 *
 */
class LemonConfigImpl private constructor() : ConfigSource {


    override fun getString(key: ConfigKey, orgId: Long, defValue: String): String {
        var value = CloudSettingManager.getInstance().getSetting(key.model.value, key.value)
        if (!TextUtils.isEmpty(value)) {
            return value
        }

        // Example: an orgId of 0 or below reads the user setting instead of an org setting.
        value = if(orgId > 0) {
            //从组织设置获取值
            ContactInterface.getInstance().getOrgConfigString(key.model.value, key.value, orgId)
        } else {
            //从个人设置获取
            ContactInterface.getInstance().getUserConfigString(key.model.value, key.value)
        }
        if (!TextUtils.isEmpty(value)) {
            return value
        }

        value = MainModuleInterface.getInstance().getConfigString(key.model.value, key.value, orgId)
        if (!TextUtils.isEmpty(value)) {
            return value
        }

        return defValue
    }


    override fun getBoolean(key: ConfigKey, orgId: Long, defValue: Boolean): Boolean {
        var value = CloudSettingManager.getInstance().getSetting(key.model.value, key.value)
        if (!TextUtils.isEmpty(value)) {
            // Any non-empty cloud value other than true or 1 gives false, and later sources are
            // not asked.
            return parseBoolean(value)
        }

        // A false from the contact settings cannot be told apart from unset. So only true stops
        // the search, and false falls through to the main module.
        if (orgId > 0) {
            if (ContactInterface.getInstance().getOrgConfigBoolean(key.model.value, key.value, orgId)) {
                return true
            }
        } else {
            if(ContactInterface.getInstance().getUserConfigBoolean(key.model.value, key.value)) {
                return true
            }
        }

        value = MainModuleInterface.getInstance().getConfigString(key.model.value, key.value, orgId)
        return if (!TextUtils.isEmpty(value)) {
            parseBoolean(value)
        } else defValue
    }



    companion object {

        /**
         * Example: "TRUE" and "1" give true, while "yes", "0" and null give false.
         */
        private fun parseBoolean(value: String?): Boolean {
            return value?.equals("true", ignoreCase = true) == true || value == "1"
        }

        val instance: LemonConfigImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LemonConfigImpl()
        }
    }

}
