package unnamed

import android.net.Uri

object ConfigUri {
    val configUri: Uri = Uri.parse("content://${AppContextProvider.context.packageName + ".config"}")
}
