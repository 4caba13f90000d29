package unnamed;

/** Tells the package listeners that the installed packages' order changed. */
public final class StickerPackageManager$6 implements Runnable {
    final StickerPackageManager manager;

    public StickerPackageManager$6(StickerPackageManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (StickerPackageManager.StickerPackageListener l : manager.listeners) {
            l.onPackageListChanged();
            l.onListChanged();
        }
    }
}
