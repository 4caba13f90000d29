package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;

/** Helpers of the space screens: activity state checks, view visibility, menu items and fragments. */
public final class ActivityUtils3 {

    private ActivityUtils3() {
    }

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static boolean isActivityFinished(Activity activity) {
        return isFinishing(activity);
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isInvalid(Activity activity) {
        return isFinishing(activity) || activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setMenuItemEnabled(MenuItem item, boolean enabled) {
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        if (manager != null && fragment != null) {
            manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
        }
    }
}
