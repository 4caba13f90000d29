/*
 * Groups two image frames with one rectangle each; all four fields start null.
 */
package unnamed;

import android.graphics.Rect;

public final class FramePair {
    public ImageFrame frame1;
    public ImageFrame frame2;
    public Rect rect1;
    public Rect rect2;
}
