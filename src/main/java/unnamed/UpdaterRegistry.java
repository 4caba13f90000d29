package unnamed;

import android.os.Bundle;

/** Where the mini-app engine finds the updater of an app. */
public final class UpdaterRegistry {
    private static volatile UpdaterFinder finder;

    private UpdaterRegistry() {
    }

    public interface UpdaterFinder {
        /** The app's updater, or null when the app is not updated. */
        AppUpdater findUpdater(String appId, Bundle initParams);
    }

    public static void register(UpdaterFinder updaterFinder) {
        finder = updaterFinder;
    }

}
