/*
 * Finds the ConfigInterface implementation by scanning the app's manifest meta-data keys for the
 * pattern $Classpath:ConfigInterface:<class name>. It then creates the named class reflectively.
 * The context comes from ConfigBaseManager, so that context must be set first.
 */
package unnamed

import android.content.pm.PackageManager
import android.text.TextUtils
import com.alibaba.android.dingtalk.config.base.ConfigInterface

object ConfigLoader {

    fun loadConfig(): ConfigInterface? {

        val context = ConfigBaseManager.instance.context
        val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SHARED_LIBRARY_FILES)
        applicationInfo?.metaData?.keySet()?.forEach {
            // A null key ends the whole search with null instead of being skipped.
            val items = it?.split(":") ?: return null
            // A key split into "$Classpath", "ConfigInterface" and a class name matches. A key
            // whose first part is $Classpath but has fewer than three parts throws an index
            // exception.
            if (TextUtils.equals("\$Classpath", items[0])
                    && TextUtils.equals(ConfigInterface::class.java.simpleName, items[1])
                    && !TextUtils.isEmpty(items.get(2))) {
                // The first matching key wins. The named class needs an accessible no-argument
                // constructor.
                return Class.forName(items[2]).newInstance() as ConfigInterface
            }
        }
        return null
    }
}
