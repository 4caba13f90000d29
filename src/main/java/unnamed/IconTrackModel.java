/*
 * Track model that can also carry its icon as a bitmap or drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class IconTrackModel extends TrackModel {
    public Bitmap bitmap;

    public Drawable drawable;

}
