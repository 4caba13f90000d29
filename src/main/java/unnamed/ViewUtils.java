/*
 * View helpers: measuring the visible height, looking up the decor view, taking a snapshot,
 * finding a relative position, and null-guarded setters.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
	/**
	 * The view must be non-null. It returns 0 when nothing is visible, the full height when the
	 * whole view shows, and otherwise the height of the clipped rect.
	 */
	public static int getVisibleHeight(View view) {
		Rect localRect = new Rect();
		// False means no part of the view is visible.
		boolean isAttached = view.getLocalVisibleRect(localRect);
		if (!isAttached) {
			return 0;
		}

		int visibleHeight = view.getHeight();
		// For example, a 300px view with its top 100px scrolled off gives a rect from 100 to 300,
		// so 200.
		if (localRect.top > 0 || (localRect.bottom > 0 && localRect.bottom < visibleHeight)) {
			visibleHeight = localRect.bottom - localRect.top;
		}
		return visibleHeight;
	}

	public static ViewGroup getDecorView2(Activity activity) {
		ViewGroup vg;
		// Returns null for a missing activity or window, or for a decor view that is not a
		// ViewGroup.
		if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() instanceof ViewGroup) {
			vg = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			vg = null;
		}
		return vg;
	}

	/** The view as it is drawn now, as a picture; null when it has no size. */
	public static android.graphics.Bitmap captureBitmap(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		// ARGB_8888 uses four bytes per pixel, so a 1080x1920 view takes about 8.3 MB.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		// The view and its children are drawn in their current state onto a canvas backed by the
		// bitmap.
		view.draw(new android.graphics.Canvas(bitmap));
		return bitmap;
	}

	/** Where the child stands inside the ancestor's area; null without both. */
	public static Rect getRelativeRect(View ancestor, View child) {
		if (ancestor == null || child == null) {
			return null;
		}
		int[] a = new int[2];
		int[] c = new int[2];
		ancestor.getLocationInWindow(a);
		child.getLocationInWindow(c);
		// Subtracting window coordinates works across any number of parents in between. For
		// example, an ancestor at (0,200) and a 100x50 child at (40,260) give (40,60,140,110).
		int left = c[0] - a[0];
		int top = c[1] - a[1];
		return new Rect(left, top, left + child.getWidth(), top + child.getHeight());
	}

	public static void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	public static void setEnabled(View view, boolean enabled) {
		if (view != null) {
			view.setEnabled(enabled);
		}
	}

	public static void addView(android.view.ViewGroup parent, View child, android.view.ViewGroup.LayoutParams params) {
		// Does nothing when either view is null.
		if (parent != null && child != null) {
			parent.addView(child, params);
		}
	}
}
