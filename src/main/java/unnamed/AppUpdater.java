package unnamed;

/** Keeps a mini app's package up to date (the mini-app engine asks UpdaterRegistry for an app's updater). */
public interface AppUpdater {
}
