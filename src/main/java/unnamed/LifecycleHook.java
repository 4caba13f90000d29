/*
 * Counts the app's started screens and clears DentryValidator's cache when the count falls back to
 * zero. Counting begins only once an instance is constructed and registered.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Follows the app's screens for the cloud space: when the app leaves the foreground, checked entries are forgotten. */
public class LifecycleHook implements Application.ActivityLifecycleCallbacks {
    /**
     * Screens started and not yet stopped.
     */
    private int started;

    public LifecycleHook() {
        Context context = AppContextHolder.getInstance().getContext();
        // Without an Application context nothing is registered, so no callbacks arrive and the
        // cache is never cleared here.
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero so that stopping a screen started before registration cannot push the
        // count negative; for example, starting A and B gives 2, and stopping both gives 0 and
        // clears the cache.
        started = Math.max(0, started - 1);
        if (started == 0) {
            DentryValidator.clearCache();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
