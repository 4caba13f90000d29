/*
 * Pairs a bitmap with a rotation in degrees and reports its sides as they appear after rotating.
 */
package unnamed;

import android.graphics.Bitmap;

public final class RotatableBitmap {
    public Bitmap bitmap;
    public int rotation;

    public RotatableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
    }

    private boolean isRotatedQuarterTurn() {
        // 90 and 270 give odd quotients and swap the sides, while 180 gives 2 and does not; 45
        // counts as unrotated.
        return rotation / 90 % 2 != 0;
    }

    public final int getRotatedWidth() {
        return isRotatedQuarterTurn() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public final int getRotatedHeight() {
        return isRotatedQuarterTurn() ? bitmap.getWidth() : bitmap.getHeight();
    }
}
