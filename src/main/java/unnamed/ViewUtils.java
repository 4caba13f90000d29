package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
	/**
	 * Returns 0 when no part of the view is visible. Otherwise returns the clipped height if the
	 * top or bottom is cut off.
	 */
	public static int getVisibleHeight(View view) {
		Rect localRect = new Rect();
		boolean isAttached = view.getLocalVisibleRect(localRect);
		if (!isAttached) {
			return 0;
		}

		int visibleHeight = view.getHeight();
		if (localRect.top > 0 || (localRect.bottom > 0 && localRect.bottom < visibleHeight)) {
			visibleHeight = localRect.bottom - localRect.top;
		}
		return visibleHeight;
	}

	/**
	 * Returns null when the activity or its window is missing, or the decor view is not a
	 * ViewGroup.
	 */
	public static ViewGroup getDecorView2(Activity activity) {
		ViewGroup vg;
		if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() instanceof ViewGroup) {
			vg = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			vg = null;
		}
		return vg;
	}
}
