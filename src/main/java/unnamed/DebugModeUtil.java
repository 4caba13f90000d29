/*
 * Reports whether Doraemon's running mode equals its debug mode constant.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;

public final class DebugModeUtil {

    public static boolean isDebugMode()
    {
        return Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;
    }
}
