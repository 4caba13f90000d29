/*
 * Runs on the animator's end callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.PopupWindow;

/**
 * Dismisses a popup window once its fade-out animation has ended.
 */
public final class PopupFadeOutListener extends AnimatorListenerAdapter {
    private final PopupWindow window;

    public PopupFadeOutListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Does nothing if the window is null or was already closed elsewhere.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
