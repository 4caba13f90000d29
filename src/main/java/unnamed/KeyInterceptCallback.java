/*
 * Wraps a window callback to catch the back key. A back key-down while the controller's view is
 * ready is consumed and passed to requestShare with true. Every other event goes to the wrapped
 * callback.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.Window;

import com.pnf.dex2jar2;

public final class KeyInterceptCallback extends WindowCallbackWrapper {
    final LiveViewController viewController;

    public KeyInterceptCallback(LiveViewController controller, Window.Callback callback) {
        super(callback);
        this.viewController = controller;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // True reports the event as consumed; only the pass-through branch returns the wrapped
        // callback's answer.
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && viewController.isViewReady()) {
            viewController.viewHolder.requestShare(viewController.parentView, true);
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
}
