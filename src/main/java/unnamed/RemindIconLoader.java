/*
 * Gets the image service by its "IMAGE" artifact name and sets the media id's image on the view;
 * it does nothing if either the service or the view is missing.
 */
package unnamed;

import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/** Loads a row's remind icon from its media id. */
public final class RemindIconLoader {
    private RemindIconLoader() {
    }

    public static void load(String mediaId, ImageView view) {
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (magician != null && view != null) {
            magician.setImageDrawable(view, mediaId, null);
        }
    }
}
