/*
 * Records one error message in the "circle_create" trace, stored under the current user's id. The
 * trace is started, written and then ended in finally, so it is closed even when formatting or
 * writing throws. Exceptions are printed, not rethrown.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.trace.Trace;

import java.io.File;

public final class TraceUtils {
    public static void logTrace(String name, Object... messages) {
        if (!TextUtils.isEmpty("circle_create")) {
            Trace trace = null;
            try {
                Trace trace2 = (Trace) Doraemon.getArtifact("TRACE");
                String userId = String.valueOf(AppContextHolder.getInstance().accountProvider.getCurrentUid());
                if (trace2 != null) {
                    // The trace path is the user id, the platform file separator, then
                    // "circle_create".
                    trace2.startTrace("circle_create", AppStringUtils.concat(new String[]{userId, File.separator, "circle_create"}));
                }
                // the trace is only ended once it has been started successfully
                trace = trace2;
                if (!(trace == null || TextUtils.isEmpty(name))) {
                    String message = name;
                    // Varargs with no arguments is an empty array, not null, so name always goes
                    // through String.format, and a literal percent sign must be written as %%. For
                    // example, ("count %d", 3) gives "count 3".
                    if (messages != null) {
                        message = String.format(name, messages);
                    }
                    trace.error(new String[]{message});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (trace != null) {
                    trace.endTrace();
                }
            }
        }
    }
}
