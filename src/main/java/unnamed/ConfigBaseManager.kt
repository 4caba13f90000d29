/*
 * Holds a process-wide singleton that asks ConfigLoader for the ConfigInterface implementation on
 * the first getConfig call. context must be assigned before that call, because ConfigLoader reads
 * it.
 */
package unnamed

import android.content.Context
import com.alibaba.android.dingtalk.config.base.ConfigInterface
import kotlin.LazyThreadSafetyMode

class ConfigBaseManager private constructor() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    @Volatile
    private var config: ConfigInterface? = null

    @Synchronized
    fun getConfig(): ConfigInterface {
        if (config == null) {
            config = ConfigLoader.loadConfig()
        }
        // If loading yields null, this throws, and the next call tries the load again.
        return config ?: throw RuntimeException("Can not found ConfigImpl")
    }

    companion object {
        val instance: ConfigBaseManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConfigBaseManager()
        }
    }
}
