/*
 * Defines the callbacks for an absorber: attaching and detaching a view, starting and stopping
 * absorption, reset and release.
 */
package unnamed;

import android.view.View;

public abstract interface AbsorberController {
	public abstract void attachView(View view);

	public abstract void detachView(View view);

	public abstract void onAbsorbStart();

	public abstract void onAbsorbStop();

	public abstract void onReset();

	public abstract void onRelease();
}
