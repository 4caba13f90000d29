/*
 * Shows views over a ViewGroup through its overlay when the attach callback fires, and removes
 * them when the detach callback fires. Overlay views are drawn on top of the group's children but
 * take no part in its layout.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * ViewGroup.getOverlay exists only from API level 18.
 */
@RequiresApi(api = 18)
final class OverlayViewGroupImpl implements ViewAttachCallback {
	private final ViewGroupOverlay	overlay;

	OverlayViewGroupImpl(@NonNull ViewGroup group) {
		this.overlay = group.getOverlay();
	}

	@Override
	public final void onViewAttached(@NonNull View view) {
		overlay.add(view);
	}

	@Override
	public final void onViewDetached(@NonNull View view) {
		overlay.remove(view);
	}
}
