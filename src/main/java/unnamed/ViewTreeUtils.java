/*
 * Removes a global-layout listener only through an observer that is still alive, because a dead
 * ViewTreeObserver throws on removal.
 */
package unnamed;

import android.view.ViewTreeObserver;

/** Helpers for a view tree's observer. */
public final class ViewTreeUtils {
    private ViewTreeUtils() {
    }

    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }
}
