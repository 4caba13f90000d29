/*
 * Wraps LemonConfigImpl and remembers values for keys whose ConfigKey field carries the Constant
 * annotation. All other keys go through to LemonConfigImpl on every call. A cached value is only
 * used when its type matches the request. So a key cached as a String misses on getBoolean, and
 * that read then replaces the cached entry.
 */
package unnamed

import com.alibaba.android.dingtalk.config.base.annotation.Constant
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey
import java.util.concurrent.ConcurrentHashMap

class ConfigCache : ConfigSource {

    /**
     * Keyed by ConfigKey alone, so for constant keys the value cached under the first orgId is
     * returned for every orgId.
     */
    val cache = ConcurrentHashMap<ConfigKey, Any>()


    override fun getString(configKey: ConfigKey, orgId: Long, defValue: String): String {
        var isStatic = isConstant(configKey)

        if (isStatic) {
            val value = cache.get(configKey)
            if (value is String) {
                return value
            }
        }

        // Reached on a miss, on a type mismatch, or for any non-constant key.
        val value = LemonConfigImpl.instance.getString(configKey, orgId, defValue)
        if (isStatic) {
            cache[configKey] = value
        }

        return value
    }

    override fun getBoolean(configKey: ConfigKey, orgId: Long, defValue: Boolean): Boolean {
        var isStatic = isConstant(configKey)

        if (isStatic) {
            val value = cache.get(configKey)
            if (value is Boolean) {
                return value
            }
        }

        val value = LemonConfigImpl.instance.getBoolean(configKey, orgId, defValue)
        if (isStatic) {
            cache[configKey] = value
        }

        return value
    }

    private fun isConstant(configKey: ConfigKey): Boolean {
        return try {
            // Reflects on the ConfigKey field named after the key's name. A missing field counts
            // as not constant.
            return ConfigKey::class.java.getDeclaredField(configKey.name).isAnnotationPresent(Constant::class.java)
        } catch (e: NoSuchFieldException) {
            false
        }
    }
}
