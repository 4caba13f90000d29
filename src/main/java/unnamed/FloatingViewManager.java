/*
 * Singleton that shows and hides the projection floating view and pushes status updates into it.
 * show() and hide() change the showing flag under the instance lock and return false when it
 * already has the requested value. They then post the view work to the main handler, so creating,
 * dismissing and timer changes run in posting order on that handler's thread. The latest
 * StatusInfo is kept in info, so a view shown later starts with it, and updateInfo only posts a
 * redraw while showing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.alibaba.android.projection.widget.ProjectionFloatView;
import com.alibaba.android.projection.widget.ProjectionFloatView$1;

/**
 *
 * Control floating view state
 */
public class FloatingViewManager {

    /**
     * Log tag
     */
    private static final String TAG = FloatingViewManager.class.getSimpleName();

    /**
     * volatile so that double-checked locking in getInstance publishes a fully constructed
     * manager.
     */
    private static volatile FloatingViewManager instance = null;

    /**
     * Floating view
     */
    private ProjectionFloatView floatView = null;

    private boolean showing = false;

    private Handler handler = null;

    private StatusInfo info = null;

    public static FloatingViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatingViewManager.class) {
                if (instance == null) {
                    instance = new FloatingViewManager();
                }
            }
        }
        return instance;
    }

    private FloatingViewManager() {
        handler = MainHandler.getHandler();
    }

    /**
     * Show floating view
     */
    public boolean show() {
        synchronized (this) {
            if (showing) {
                return false;
            }

            // Set before the post runs, so a second show() arriving before the posted work
            // executes still returns false.
            showing = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Context context = AppContextHolder.getInstance().getContext();

                    // The existing view is reused if present, otherwise built from the application
                    // context; hide() nulls it, so each show after a hide builds a new view.
                    if (floatView == null) {
                        floatView = new ProjectionFloatView(context);
                    }

                    floatView.setMovable(true);
                    floatView.show();
                    if (info != null) {
                        floatView.updateStatus(info);
                    }

                    // start the timer of the floating view
                    ProjectionFloatView view = floatView;
                    // The timer runnable is created once per view and first posted 200 ms later,
                    // with the running flag and start time recorded at the same moment.
                    if (view.timerRunnable == null) {
                        view.timerRunnable = new ProjectionFloatView$1(view);
                    }
                    MainHandler.getHandler().postDelayed(view.timerRunnable, 200L);
                    view.timerRunning = true;
                    view.timerStartTime = System.currentTimeMillis();
                }
            });

            Logger4.error("focus", TAG, "Show conf floating view");
            return true;
        }
    }

    /**
     * Hide floating view
     */
    public boolean hide() {
        synchronized (this) {
            if (!showing) {
                return false;
            }

            // Cleared before posting, so a show() right after hide() is accepted, and its posted
            // work runs after this dismissal.
            showing = false;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // stop the timer of the floating view
                        ProjectionFloatView view = floatView;
                        // The timer is stopped and its pending callback removed before dismissal,
                        // so no queued tick runs after the view is dismissed.
                        view.timerRunning = false;
                        if (view.timerRunnable != null) {
                            MainHandler.getHandler().removeCallbacks(view.timerRunnable);
                            view.timerRunnable = null;
                        }

                        floatView.dismiss();
                        floatView = null;
                    }
                });
            return true;
        }
    }

    public final void updateInfo(final StatusInfo info) {
        if(info == null){
            return;
        }
        // Stored even while hidden so the next show() applies it; the posted task rechecks
        // floatView because hide() may clear it before the task runs.
        this.info = info;
        if (showing && floatView != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ProjectionFloatView view = floatView;
                    if (view == null) {
                        return;
                    }
                    AppContextHolder.getInstance().getContext();
                    view.updateStatus(FloatingViewManager.this.info);
                }
            });
        }
    }
}
