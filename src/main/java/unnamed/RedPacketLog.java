/*
 * Joins any number of values into one log line under the "redpackets" tag.
 */
package unnamed;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public final class RedPacketLog {
    public static void logDescription(Object... messages) {
        // No arguments means nothing is logged, and a single argument skips the builder. Values
        // are joined with no separator and nulls become "null", so ("id=", 7) logs "id=7".
        if(messages.length != 0) {
            String desc;
            if(messages.length == 1) {
                desc = String.valueOf(messages[0]);
            } else {
                DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                Object[] all = messages;
                int length = messages.length;

                for(int i = 0; i < length; ++i) {
                    Object message = all[i];
                    String msg = String.valueOf(message);
                    sb.append(msg);
                }

                desc = sb.toString();
            }

            Logger4.log("redpackets", null, desc);
        }
    }
}
