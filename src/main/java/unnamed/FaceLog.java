/*
 * Formats a tag and any number of values into one line and sends it to Logger4.
 */
package unnamed;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public final class FaceLog {
    public static void log(String module, String tag, Object... params) {
        DDStringBuilder log = DDStringBuilderProxy.getDDStringBuilder();
        log.append("tag=");
        log.append(tag);
        log.append(", ");
        // Each value is followed by a space, so log("m", "T", 1, "a") writes "tag=T, 1 a "; with
        // no values only "tag=T, " is written.
        for (Object param : params) {
            log.append(param);
            log.append(" ");
        }
        String msg = log.toString();
        Logger4.log(module, tag, msg);
    }

}
