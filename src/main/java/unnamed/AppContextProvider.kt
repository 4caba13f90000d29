/*
 * Exposes the application Context by reading AppContextHolder on every access instead of storing
 * it.
 */
package unnamed

import android.content.Context

object AppContextProvider {
    val context: Context
        get() = AppContextHolder.getContext()
}
