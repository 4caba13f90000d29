/*
 * Tracks whether any activity of the application is in the foreground by watching activity resume
 * and pause callbacks. A resume marks the app as foreground at once and cancels any pending
 * background check. A pause schedules a check 500 ms later that switches to background only if no
 * activity has resumed in the meantime, so moving between activities does not flip the state.
 * install registers the instance with the application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.pnf.dex2jar6;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = ForegroundTracker.class.getName();
    /**
     * Set by install; volatile so other threads see the created instance.
     */
    private static volatile ForegroundTracker instance;
    /**
     * The last resumed activity, cleared when that activity is destroyed.
     */
    private Activity currentActivity;
    private boolean inForeground = false;
    private boolean paused = true;
    private List<Object> listeners = new CopyOnWriteArrayList();
    /**
     * The latest scheduled background check, kept so that a later pause or resume can cancel it.
     */
    private Runnable pendingBackground;

    public static void install(Application application) {
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                instance = new ForegroundTracker();
                application.registerActivityLifecycleCallbacks(instance);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        currentActivity = activity;
        paused = false;
        // Captured before inForeground is set, so the first resume after background can be told
        // apart from a resume while already in the foreground.
        boolean wasBackground = !inForeground;
        inForeground = true;
        // Cancels the check from the previous pause. Example: activity A pauses, then B resumes
        // 100 ms later, so the app never counts as backgrounded.
        if (pendingBackground != null) {
            HandlerProvider.getHandler().removeCallbacks(pendingBackground);
        }

        if (wasBackground) {
            Log.e(TAG, "went mBeForeground");
            for (Object listener : listeners) {
            }
        } else {
            Log.e(TAG, "still mBeForeground");
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        paused = true;
        // At most one check is pending at a time, because a second pause replaces the first.
        if (pendingBackground != null) {
            HandlerProvider.getHandler().removeCallbacks(pendingBackground);
        }

        // Going to background is only reported if no activity resumes within the delay
        HandlerProvider.getHandler().postDelayed(pendingBackground = new Runnable() {
            @Override
            public void run() {
                dex2jar6.b(dex2jar6.a() ? 1 : 0);
                // Both flags are read when the check runs, not when it was scheduled. A resume in
                // between sets paused to false, which keeps the app in the foreground.
                if (inForeground && paused) {
                    inForeground = false;
                    Log.e(TAG, "went background");
                    for (Object listener : listeners) {
                    }
                } else {
                    Log.e(TAG, "still mBeForeground");
                }

            }
        }, 500L);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
        }

    }
}
