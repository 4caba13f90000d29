/*
 * Picks one ConfigSource per process on first access and keeps it for the singleton's lifetime.
 * The main process reads locally through ConfigCache. Other processes ask through
 * ProviderConfigSource's content-provider calls.
 */
package unnamed

import kotlin.LazyThreadSafetyMode

class LemonConfigManager private constructor() {

    val source: ConfigSource

    init {
        // fails early if the application context is not available
        AppContextProvider.context
        val isMainProcess = com.alibaba.doraemon.Doraemon.isMainProcess()
        source = if (isMainProcess) {
            ConfigCache()
        } else {
            ProviderConfigSource()
        }
    }

    companion object {
        val instance: LemonConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LemonConfigManager()
        }
    }
}
