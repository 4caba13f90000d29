/*
 * The lookup contract shared by the cache, local and cross-process sources: typed reads by key and
 * org, with a caller default.
 */
package unnamed

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey

interface ConfigSource {
    fun getString(configKey: ConfigKey, orgId: Long, defValue: String): String

    fun getBoolean(configKey: ConfigKey, orgId: Long, defValue: Boolean): Boolean
}
