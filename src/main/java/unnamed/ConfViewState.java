/*
 * Holds per-session view flags for full screen and the manage dialog, and calls each registered
 * listener whenever a setter actually changes a flag.
 */
package unnamed;

import android.support.annotation.UiThread;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.LinkedList;
import java.util.List;

public class ConfViewState extends BaseSessionState {
    boolean manageFragmentShowing;
    boolean fullScreen;

    public List<Listener> listeners = new LinkedList<>();

    /**
     * Looks the state up as an extension of the session; callers check the result for null.
     */
    public static ConfViewState fromSession(IConfSession session) {
        return getExtension(session, ConfViewState.class);
    }

    @UiThread
    public final void setFullScreen(boolean fullScreen) {
        // Setting the same value again sends no notification, so listeners only hear real
        // transitions.
        if (this.fullScreen != fullScreen) {
            this.fullScreen = fullScreen;
            notifyListeners();
        }
    }

    @UiThread
    public final void setManageFragmentShowing(boolean manageFragmentShowing) {
        if (this.manageFragmentShowing != manageFragmentShowing) {
            this.manageFragmentShowing = manageFragmentShowing;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        for (ConfViewState.Listener listener : listeners) {
            // Null entries in the listener list are skipped.
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    public interface Listener {
        void onStateChanged();
    }
}
