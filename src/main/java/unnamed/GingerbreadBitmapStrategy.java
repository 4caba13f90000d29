/*
 * Makes bitmaps by allocating a new one each time with the requested size and config.
 */
package unnamed;

import android.graphics.Bitmap;

/** Bitmaps before Android 3.0: made directly. */
public class GingerbreadBitmapStrategy extends BitmapStrategy {
    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
