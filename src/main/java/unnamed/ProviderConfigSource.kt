/*
 * Reads config from another process by calling the provider at ConfigUri. Each call passes a
 * method name and a Bundle holding orgId and the serialized key, then reads extra_result from the
 * reply.
 */
package unnamed

import android.os.Bundle
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey

class ProviderConfigSource : ConfigSource {
    override fun getString(configKey: ConfigKey, orgId: Long, defValue: String): String {
        val extraParams = Bundle(2)
        extraParams.putLong("extra_orgId", orgId)
        extraParams.putSerializable("extra_ConfigKey", configKey)
        val result = AppContextProvider.context.contentResolver.call(ConfigUri.configUri, "method_getLemonString", null, extraParams)
        val str = result?.getString("extra_result")
        // Falls back to defValue when the reply is null or has no string under extra_result.
        return str ?: defValue
    }

    override fun getBoolean(configKey: ConfigKey, orgId: Long, defValue: Boolean): Boolean {
        val extraParams = Bundle(2)
        extraParams.putLong("extra_orgId", orgId)
        extraParams.putSerializable("extra_ConfigKey", configKey)
        val result = AppContextProvider.context.contentResolver.call(ConfigUri.configUri, "method_getLemonBoolean", null, extraParams)
        // Bundle.getBoolean returns false for a missing key. So a non-null reply without
        // extra_result gives false, and defValue is used only when the reply itself is null.
        val str = result?.getBoolean("extra_result")
        return str ?: defValue
    }
}
