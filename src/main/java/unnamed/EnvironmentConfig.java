package unnamed;

import com.ali.user.open.core.Environment;
import com.alibaba.doraemon.Doraemon;

/**
 * The member sign-in's server environment, by the app's running mode: a release build signs in
 * online, a gray build against pre-release, a debug build against test.
 */
public final class EnvironmentConfig {
    private static volatile Environment environment;

    private EnvironmentConfig() {
    }

    public static void init() {
        switch (Doraemon.getRunningMode()) {
            case Doraemon.MODE_DEBUG:
                environment = Environment.TEST;
                break;
            case Doraemon.MODE_GRAY:
                environment = Environment.PRE;
                break;
            default:
                environment = Environment.ONLINE;
                break;
        }
    }

    public static Environment getEnvironment() {
        if (environment == null) {
            init();
        }
        return environment;
    }
}
