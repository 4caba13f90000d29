/*
 * Supplies a frame as an Android YuvImage when asked.
 */
package unnamed;

import android.graphics.YuvImage;

public interface FrameProvider {

    YuvImage getFrame();

}
