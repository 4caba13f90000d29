package unnamed;

import com.alibaba.doraemon.Doraemon;

public final class DebugModeChecker {
    /**
     * Debug mode check
     * @return true if is debug mode
     */
    public static boolean isDebugMode(){
        // Read on every call; nothing is cached.
        return Doraemon.getRunningMode() == Doraemon.MODE_DEBUG; //running mode
    }
}
