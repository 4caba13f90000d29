package unnamed;

/** Shows the guide a moment after the home screen appeared, if its screen is still there. */
public final class DarkThemeGuideManager$5 implements Runnable {
    final DarkThemeGuideManager manager;

    public DarkThemeGuideManager$5(DarkThemeGuideManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (this.manager.dialog != null && AppUtils.isActivityAlive(this.manager.dialog.getContext())) {
            this.manager.dialog.show();
        }
    }
}
