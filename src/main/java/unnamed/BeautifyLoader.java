/*
 * Makes sure the native beautify library is loaded by calling into its class, and remembers
 * success so later calls return at once.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.taobao.xsandroidcamerademo.AlBeautify;

public final class BeautifyLoader {
    private static boolean loaded = false;

    public static boolean loadLibrary() {
        if (!loaded) {
            try {
                // touching the native class makes its library load
                AlBeautify.RemoveEffect(0);
                Doraemon.getDebugMode();
                // Set only after both calls return, so a failed attempt leaves it false and the
                // next call tries again.
                loaded = true;
            } catch (Throwable th) {
                th.printStackTrace();
                Logger4.log("facebox", "AlBeautify", "loadLibrary error. " + CommonUtils.getStackMsg(th));
            }
        }
        return loaded;
    }
}
