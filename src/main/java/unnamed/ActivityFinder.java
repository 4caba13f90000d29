/*
 * Walks a Context's chain of ContextWrapper base contexts until it reaches an Activity and returns
 * it, or null when the chain ends at null or at a context that is not a wrapper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ActivityFinder {
    public static Activity findActivity(Context context) {
        Activity activity = null;
        while (context != null) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                break;
            }
        }

        return activity;
    }
}
