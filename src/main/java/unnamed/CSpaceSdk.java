package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The cloud-space SDK's set-up: its log config and the listeners of account changes. */
public final class CSpaceSdk {
    private static volatile LogConfig logConfig;
    private static final List<SpaceAuthListener> AUTH_LISTENERS = new CopyOnWriteArrayList<SpaceAuthListener>();

    private CSpaceSdk() {
    }

    public static void register(LogConfig config) {
        logConfig = config;
    }

    public static void register(SpaceAuthListener listener) {
        if (listener != null && !AUTH_LISTENERS.contains(listener)) {
            AUTH_LISTENERS.add(listener);
        }
    }

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    /** Tells the listeners that the space account is now the given one. */
    public static void notifyAccountChanged(String accountName) {
        for (SpaceAuthListener listener : AUTH_LISTENERS) {
            listener.onAccountChanged(accountName);
        }
    }
}
