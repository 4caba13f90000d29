package unnamed;

import com.alibaba.doraemon.Doraemon;

/** Facts about the process the code runs in. */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** The intent category that opens a page in this same process: the main one or the tools one. */
    public static String getProcessName() {
        return Doraemon.isMainProcess() ? "com.alibaba.android.rimet.CATEGORY_MAIN_PROCESS"
                : "com.alibaba.android.rimet.CATEGORY_TOOLS_PROCESS";
    }
}
