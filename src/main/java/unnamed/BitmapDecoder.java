package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

import java.io.InputStream;

/**
 * Decodes a picture near the requested size: whole halvings of the source size (the decoder's
 * sample size) as long as the picture still covers the request (CENTER_OUTSIZE) or, by default,
 * as long as it is still at least as large as the request on its larger side (CENTER_INSIDE); the
 * picture is then turned upright by its orientation.
 */
public class BitmapDecoder {
    private static final BitmapDecoder INSTANCE = new BitmapDecoder();

    public static BitmapDecoder getInstance() {
        return INSTANCE;
    }

    public Bitmap decode(InputStream in, BitmapsFactory.DecodeOptions options) {
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = options.inPreferredConfig;
        decode.inSampleSize = sampleSize(options);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, decode);
        if (bitmap == null || options.orientation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(options.orientation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** E.g. 1600x1200 asked at 400x400: 4 inside (400x300 fits), 2 outside (800x600 covers). */
    static int sampleSize(BitmapsFactory.DecodeOptions options) {
        if (options.requestWidth <= 0 || options.requestHeight <= 0) {
            return 1;
        }
        float widthRatio = (float) options.outWidth / options.requestWidth;
        float heightRatio = (float) options.outHeight / options.requestHeight;
        float ratio = options.strategy == BitmapsFactory.StrategyType.CENTER_OUTSIZE
                ? Math.min(widthRatio, heightRatio) : Math.max(widthRatio, heightRatio);
        int sample = 1;
        while (sample * 2 <= ratio) {
            sample *= 2;
        }
        return sample;
    }
}
