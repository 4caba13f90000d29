package unnamed

import android.net.Uri

object ConfigUri {
    val configUri: Uri = Uri.parse("content://${AppContext2.context.packageName + ".config"}")
}
