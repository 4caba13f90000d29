/*
 * Filters warning and error log calls by numeric priority and forwards them to the abstract warn
 * and error hooks that a subclass implements; the Throwable overloads first turn the exception
 * into text through stackTraceOf. A call whose priority is below minLevel skips the hook and
 * returns -1; at the initial minLevel of 2, both priority 5 and 6 pass.
 */
package unnamed;

import com.pnf.dex2jar9;

public abstract class AbstractLogger {
    // all other logging calls with lower priority are cut off
    private int minLevel = 2;

    /**
     * 人为调用日志输出的wraper
     */

    public final int warn(String tag, Throwable e) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        int priority = 5; // "warning"
        int ret = -1;

        if (minLevel <= priority) {
            ret = warn(tag, stackTraceOf(e));
        }

        return ret;
    }

    public final int error2(String tag, String message) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        int ret = -1;
        int priority = 6; // "error"

        if (minLevel <= priority) {
            ret = error(tag, message);
        }
        return ret;
    }

    public final int errorThrowable(String tag, Throwable e) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        int priority = 6; // "error"
        int ret = -1;

        if (minLevel <= priority) {
            ret = error(tag, stackTraceOf(e));
        }
        return ret;
    }

    protected abstract String stackTraceOf(Throwable throwable);

    public abstract int warn(String tag, String message);

    public abstract int error(String tag, String message);
}
