/*
 * Turns its arguments into one message and hands it to Logger4 with the live tag, but only when
 * the running mode is not debug.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public final class LiveLogger {
    /**
     * Nothing is logged with no arguments. One argument goes through String.valueOf, so null
     * becomes "null". Several are concatenated with no separator: log("code=", 5) gives "code=5".
     */
    public static void log(Object... objects) {
        if (objects.length != 0) {
            String message;
            if (objects.length == 1) {
                message = String.valueOf(objects[0]);
            } else {
                DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                int length = objects.length;

                for(int i = 0; i < length; ++i) {
                    Object object = objects[i];
                    String text = String.valueOf(object);
                    builder.append(text);
                }

                message = builder.toString();
            }

            // Doraemon.MODE_DEBUG 是 app 环境常量
            if (Doraemon.MODE_DEBUG != Doraemon.getRunningMode()) {
                // Logger4 是 logUtil
                Logger4.log("live", null, message);
            }
        }
    }
}
