/*
 * Builds the JPEG bytes in memory, then hands them to the pooled buffer factory, which owns the
 * returned buffer.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;

import java.io.ByteArrayOutputStream;

/** Writes a blank (white) JPEG of a given size into a pooled buffer. */
public class EmptyJpegGenerator {
    private final PoolFactory.PooledByteBufferFactory bufferFactory;

    public EmptyJpegGenerator(PoolFactory.PooledByteBufferFactory bufferFactory) {
        this.bufferFactory = bufferFactory;
    }

    public PooledByteBuffer generate(int width, int height) {
        // RGB_565 carries no alpha, which JPEG cannot store anyway; a zero or negative width or
        // height makes createBitmap throw IllegalArgumentException.
        Bitmap blank = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        blank.eraseColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        blank.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // The bitmap's pixel memory is freed once compressed; only the JPEG bytes are kept.
        blank.recycle();
        return bufferFactory.newByteBuffer(out.toByteArray());
    }
}
