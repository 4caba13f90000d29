package unnamed;

import android.content.DialogInterface;

/** The guide was closed: it is not offered again, and the manager lets go of it. */
public final class DarkThemeGuideManager$1 implements DialogInterface.OnDismissListener {
    final DarkThemeGuideManager manager;

    public DarkThemeGuideManager$1(DarkThemeGuideManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.manager.markShown();
        this.manager.dialog = null;
    }
}
