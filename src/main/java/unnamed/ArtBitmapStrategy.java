package unnamed;

import android.graphics.Bitmap;

/** Bitmaps on the managed heap (Android 5.0 and later): made directly. */
public class ArtBitmapStrategy extends BitmapStrategy {
    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
