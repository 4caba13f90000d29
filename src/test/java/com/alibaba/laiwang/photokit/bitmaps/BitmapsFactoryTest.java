/*
 * Writes a blank JPEG of a chosen size into a temporary folder and decodes it through
 * BitmapsFactory three ways: bounds only, fitted inside a 400x400 request, and covering that
 * request with CENTER_OUTSIZE.
 */
package com.alibaba.laiwang.photokit.bitmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BitmapsFactoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The fixed name picture.jpg allows one call per test, since TemporaryFolder.newFile fails on
     * a file that already exists.
     */
    private String jpeg(int width, int height) throws Exception {
        File file = folder.newFile("picture.jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void aLargePictureIsDecodedAtTheHalvingThatFitsTheRequestAndBoundsOnlyDecodeNothing() throws Exception {
        String path = jpeg(1600, 1200);

        BitmapsFactory.DecodeOptions bounds = new BitmapsFactory.DecodeOptions();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap but still fills width, height and the detected
        // format.
        assertNull(BitmapsFactory.decodeFile(path, bounds));
        assertEquals(1600, bounds.outWidth);
        assertEquals(1200, bounds.outHeight);
        assertEquals(ImageFormat.JPEG, bounds.imageFormat);

        BitmapsFactory.DecodeOptions inside = new BitmapsFactory.DecodeOptions();
        inside.requestWidth = 400;
        inside.requestHeight = 400;
        // Fitting 1600x1200 inside 400x400: one halving gives 800x600, still too large, and two
        // give 400x300, which fits.
        Bitmap fitted = BitmapsFactory.decodeFile(path, inside);
        assertEquals(400, fitted.getWidth());
        assertEquals(300, fitted.getHeight());

        BitmapsFactory.DecodeOptions covering = new BitmapsFactory.DecodeOptions();
        covering.requestWidth = 400;
        covering.requestHeight = 400;
        covering.strategy = BitmapsFactory.StrategyType.CENTER_OUTSIZE;
        // Covering 400x400: 800x600 is at least the request on both sides, while another halving
        // to 400x300 would fall short in height, so decoding stops at 800x600.
        Bitmap covered = BitmapsFactory.decodeFile(path, covering);
        assertEquals(800, covered.getWidth());
        assertEquals(600, covered.getHeight());
    }
}
