package unnamed;

/**
 * Work that runs when a screen of the app is destroyed, if it still applies then.
 */
public interface DestroyHook {
    boolean shouldRun();

    void run();
}
