package unnamed;

import android.app.Activity;

/** Offers the realm notice a moment after the home screen is shown. */
public final class RealmPopupManager$1 implements Runnable {
    final RealmPopupManager manager;
    final Activity activity;

    public RealmPopupManager$1(RealmPopupManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.manager.showIfNeeded(this.activity);
    }
}
