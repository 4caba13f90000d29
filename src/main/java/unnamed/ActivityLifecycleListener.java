/*
 * Links the hosting activity's lifecycle to the live player, and acts only on callbacks for the
 * controller's own activity. On start it closes any floating window and restarts playback. On
 * stop, while the session state is enabled, it schedules the controller's delayed shrink-or-pause
 * message. On destroy it cancels that message, may switch to the small view, and then resets the
 * player manager.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.pnf.dex2jar2;

public final class ActivityLifecycleListener extends ActivityLifecycleCallbacksCompatAdapter {
    final LiveViewController viewController;

    public ActivityLifecycleListener(LiveViewController controller) {
        this.viewController = controller;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity == viewController.activity) {
            LivePlayerManager.getInstance().destroyFloatingWindow();
            viewController.startPlayback();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (activity == viewController.activity && viewController.sessionState != null && viewController.sessionState.enabled) {
            // Removing the message before re-posting keeps at most one request pending, so
            // repeated stops push it back 250 ms instead of stacking.
            viewController.handler.removeMessages(2);
            viewController.handler.sendEmptyMessageDelayed(2, 250L);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (activity == viewController.activity) {
            // Cancelling here stops a queued stop-time request from firing after the activity is
            // gone.
            viewController.handler.removeMessages(2);
            if (LivePlayerManager.getInstance().canToSmall(activity, true)) {
                LivePlayerManager.getInstance().showSmallView();
            }
            LivePlayerManager.getInstance().reset(true);
        }
    }
}
