package unnamed;

import com.alibaba.doraemon.Doraemon;

/** What kind of build runs: debug when the app runs in its debug mode. */
public final class BuildEnv {
    public static final boolean debug = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;

    private BuildEnv() {
    }
}
