package unnamed;

import android.app.Activity;

/** The ended live's data screen's presenter: it holds the screen until release(). */
public final class LiveDataPresenter {
    public Activity activity;

    public LiveDataPresenter(Activity activity) {
        this.activity = activity;
    }

    /** The screen is gone: later answers find no activity. */
    public void release() {
        activity = null;
    }
}
