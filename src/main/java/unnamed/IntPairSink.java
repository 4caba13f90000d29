/*
 * Toggleable receiver of a width and height, optionally with float data, which may be null.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface IntPairSink extends Toggleable {

    void setDimensions(int width, int height);

    void setDimensionsAndData(int width, int height, @Nullable float data[]);

}
