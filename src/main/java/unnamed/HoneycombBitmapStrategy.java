package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.doraemon.image.memory.PooledByteBuffer;

/**
 * Bitmaps on Android 3.0 to 4.4: a blank picture of the size is decoded from an empty JPEG of that
 * size, so its pixels come from the decoder, and then made mutable in the asked config.
 */
public class HoneycombBitmapStrategy extends BitmapStrategy {
    private final EmptyJpegGenerator jpegGenerator;
    private final BitmapDecoder decoder;

    public HoneycombBitmapStrategy(EmptyJpegGenerator jpegGenerator, BitmapDecoder decoder) {
        this.jpegGenerator = jpegGenerator;
        this.decoder = decoder;
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        PooledByteBuffer jpeg = jpegGenerator.generate(width, height);
        try {
            byte[] bytes = new byte[jpeg.size()];
            jpeg.read(0, bytes, 0, bytes.length);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null) {
                throw new IllegalStateException("empty jpeg not decoded: " + width + "x" + height);
            }
            return bitmap;
        } finally {
            jpeg.close();
        }
    }
}
