/*
 * Singleton holding the projection privacy view and its visibility flag, bound to the application
 * context. hide() clears the flag at once, then hides the parent and removes the view on the main
 * thread, reposting itself when called from another thread. dismiss() ends in hide(), and
 * PrivacyViewDismissAnimator clears the same fields after its fade.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.projection.widget.PrivacyView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Projection privacy dialog manager
 */
public class PrivacyViewManager {

    private static volatile PrivacyViewManager instance = null;

    /**
     * Privacy dialog view
     */
    public PrivacyView privacyView = null;

    /**
     * showing on screen flag
     */
    public boolean visible = false;

    /**
     * Application context
     */
    public Context context = null;

    private List<Object> pendingItems = new ArrayList<Object>();

    public static PrivacyViewManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyViewManager.class) {
                if (instance == null) {
                    instance = new PrivacyViewManager();
                }
            }
        }

        return instance;
    }

    private PrivacyViewManager() {
        // getApplicationContext means the singleton holds the application context rather than the
        // caller's.
        this.context = AppContextHolder.getInstance().getContext().getApplicationContext();
    }

    /**
     * Dismiss privacy dialog
     */
    public final void dismiss() {
        if (!pendingItems.isEmpty()) {
            for (Object item : pendingItems) {
            }
        }

        hide();
    }

    /**
     * Hide privacy dialog
     */
    public final void hide() {
        // The flag changes on the calling thread while removal may run later, so visible can be
        // false while the view is still attached.
        visible = false;

        // Comparing the main looper's thread with the current thread chooses between acting now
        // and posting; the posted call re-enters hide() and takes this first branch.
        if (MainHandler.getHandler().getLooper().getThread() == Thread.currentThread()) {
            if (privacyView != null) {
                if (privacyView.getParent() != null) {
                    ((ViewGroup) privacyView.getParent()).setVisibility(View.GONE);
                    ((ViewGroup) privacyView.getParent()).removeView(privacyView);
                }
                privacyView = null;
            }
        } else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            });
        }
    }

    /**
     * Show privacy dialog
     */
    public final void show() {
        visible = true;

        if (!pendingItems.isEmpty()) {
            for (Object item : pendingItems) {
            }
        }
    }
}
