/*
 * Holds the front activity in one static weak reference: each resume replaces it, a destroy of
 * that same activity clears it, and readers filter out a collected or finishing activity.
 * Lifecycle callbacks only arrive once install has registered the singleton.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity that is in front: the last one resumed that is not finishing. The
 * application installs it at start.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static volatile ActivityStackManager instance;
    /**
     * Weak so the held activity can still be collected; null before any resume.
     */
    private static WeakReference<Activity> current;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    public static void install(Application application) {
        // Removing first keeps one registration when install runs more than once.
        application.unregisterActivityLifecycleCallbacks(getInstance());
        application.registerActivityLifecycleCallbacks(getInstance());
    }

    public static Activity getCurrentActivity() {
        Activity activity = current == null ? null : current.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pausing does not clear it, so a paused activity stays current until another one resumes.
        current = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A destroyed activity that is not the held one leaves the reference as it is.
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}
