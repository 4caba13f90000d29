/*
 * Toggleable component that accepts a float array.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface FloatArraySink extends Toggleable {
	void setFloats(@NonNull float data[]);
}
