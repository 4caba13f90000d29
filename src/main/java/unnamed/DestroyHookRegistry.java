package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hooks that run, in the order they were added, each time a screen of the app is destroyed.
 */
public final class DestroyHookRegistry {
    private static final DestroyHookRegistry INSTANCE = new DestroyHookRegistry();

    public final List<DestroyHook> hooks = new CopyOnWriteArrayList<DestroyHook>();

    private DestroyHookRegistry() {
    }

    public static DestroyHookRegistry getInstance() {
        return INSTANCE;
    }
}
