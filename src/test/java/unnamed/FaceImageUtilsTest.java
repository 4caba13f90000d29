/*
 * Checks that yuvToBitmap turns a blank 64x48 NV21 frame into a bitmap that is not recycled, with
 * both trailing arguments at 0. The buffer is 64 * 48 * 3 / 2 = 4608 bytes: a full luma plane plus
 * half as much chroma.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceImageUtilsTest {

    @Test
    public void anUnturnedUnscaledFrameGivesABitmapThatIsStillUsable() {
        Bitmap bitmap = FaceImageUtils.yuvToBitmap(new byte[64 * 48 * 3 / 2], ImageFormat.NV21, 64, 48, 0, 0);

        assertFalse(bitmap.isRecycled());
    }
}
