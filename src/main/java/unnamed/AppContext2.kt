package unnamed

import android.content.Context

object AppContext2 {
    /**
     * Read from the application on every access, so it fails if accessed before the application
     * exists.
     */
    val context: Context
        get() = AppContextHolder.getContext()
}
