package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ContextUtils {
	/**
	 * Unwraps ContextWrapper layers until an Activity is found. Returns null for a null context or
	 * any other non-wrapper type.
	 */
	public static Activity getActivity(Context context) {
		while (context != null) {
			if (context instanceof Activity) {
				return (Activity) context;
			} else if (context instanceof ContextWrapper) {
				context = ((ContextWrapper) context).getBaseContext();
			} else {
				return null;
			}
		}
		return null;
	}
}
