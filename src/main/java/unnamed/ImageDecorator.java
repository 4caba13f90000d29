/*
 * Hook that receives an ImageView to fill or style, such as a dialog's header image.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageDecorator {
    void decorate(ImageView imageView);
}
