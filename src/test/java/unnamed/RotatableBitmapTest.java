/*
 * Checks that RotatableBitmap reports its bitmap's size as seen after rotation: width and height
 * swap at 90 degrees and stay as they are at 0 and 180.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotatableBitmapTest {

    @Test
    public void aQuarterTurnSwapsWidthAndHeightAndAHalfTurnKeepsThem() {
        RotatableBitmap rotatable = new RotatableBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

        assertEquals(40, rotatable.getRotatedWidth());
        assertEquals(30, rotatable.getRotatedHeight());
        // The rotation field is set directly; a 40 by 30 bitmap turned 90 degrees reads as 30 wide
        // and 40 high.
        rotatable.rotation = 90;
        assertEquals(30, rotatable.getRotatedWidth());
        assertEquals(40, rotatable.getRotatedHeight());
        rotatable.rotation = 180;
        assertEquals(40, rotatable.getRotatedWidth());
        assertEquals(30, rotatable.getRotatedHeight());
    }
}
