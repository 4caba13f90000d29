/*
 * Pixel width and height that ButtonBackground copies in init.
 */
package unnamed;

import android.support.annotation.Px;

public interface SizeSpec {

    @Px
    int getWidth();

    @Px
    int getHeight();
}
