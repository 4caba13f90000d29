package unnamed;

/** The updater of most mini apps. */
public class DefaultAppUpdater implements AppUpdater {
}
