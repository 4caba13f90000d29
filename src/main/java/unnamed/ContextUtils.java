/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers. Also reports the status
 * bar height in dp.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ContextUtils {
	public static Activity getActivity(Context context) {
		while (context != null) {
			if (context instanceof Activity) {
				return (Activity) context;
			} else if (context instanceof ContextWrapper) {
				// Each pass peels off one wrapper layer. A context that is neither an Activity nor
				// a wrapper ends the search with null.
				context = ((ContextWrapper) context).getBaseContext();
			} else {
				return null;
			}
		}
		return null;
	}

	/** The status bar's height in dp (the activity's screen; the app's when none). */
	public static int getStatusBarHeight(Activity activity) {
		return AppUtils.pxToDp(activity != null ? activity : AppContextHolder.getInstance().getContext(),
				AppUtils.getStatusBarHeight(activity));
	}
}
