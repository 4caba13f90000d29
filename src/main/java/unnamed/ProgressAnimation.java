/*
 * An Animation that adds no transform beyond the base class and passes each frame's interpolated
 * time to an optional listener, so callers can drive progress updates.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ProgressAnimation extends Animation {
	public ProgressListener listener;

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (this.listener != null) {
			this.listener.onProgress(interpolatedTime);
		}
	}

	public interface ProgressListener {
		void onProgress(float progress);
	}
}
