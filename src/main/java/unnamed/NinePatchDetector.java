/*
 * Scans a PNG byte stream on Android below API 21 and reports false only when one specific chunk
 * has the top bit set in one of its three count bytes. On API 21 and higher, or when reading
 * fails, it reports true. isNinePatch rewinds the stream when marking is supported, lets
 * checkNinePatchChunks read big-endian fields through StreamReader, and rewinds again so the
 * caller can decode from the start.
 */
package unnamed;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

public final class NinePatchDetector {
    public static boolean isNinePatch(InputStream inputStream) throws IllegalArgumentException {
        boolean result = true;
        if(Build.VERSION.SDK_INT < 21) {
            try {
                // reset returns to the last mark, so the caller must have marked the stream at its
                // start; without mark support, reading begins at the current position and is not
                // undone.
                if(inputStream.markSupported()) {
                    inputStream.reset();
                }

                result = checkNinePatchChunks(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(inputStream.markSupported()) {
                    try {
                        inputStream.reset();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }

        return result;
    }

    // 检查PNG中的npTc块，任一分割数或颜色数的最高位被置位时返回false
    private static boolean checkNinePatchChunks(InputStream inputStream) {
        boolean result = true;

        try {
            int magic1 = StreamReader.readInt(inputStream, 4, false);
            int magic2 = StreamReader.readInt(inputStream, 4, false);
            // The first eight bytes are compared with two fixed constants; any other header skips
            // the chunk scan and leaves the result true.
            boolean isPng = -1991225785 == magic1 && 218765834 == magic2;
            if(isPng) {
                int count = 0;

                while(true) {
                    int length = StreamReader.readInt(inputStream, 4, false);
                    // Reads the chunk type; only the type equal to this constant gets its count
                    // bytes checked.
                    if(StreamReader.readInt(inputStream, 4, false) == 1852855395) {
                        long skipResult = inputStream.skip(1L);
                        if(skipResult != 1L) {
                            break;
                        }

                        int numXDivs = StreamReader.readInt(inputStream, 1, false);
                        int numYDivs = StreamReader.readInt(inputStream, 1, false);
                        int numColors = StreamReader.readInt(inputStream, 1, false);
                        // Masking with 0x80 keeps each byte's top bit: counts 3, 200 and 2 give 0
                        // | 128 | 0 = 128, so the result is false, while counts up to 127 all
                        // pass.
                        int ret = numXDivs & 0x80 | numYDivs & 0x80 | numColors & 0x80;
                        if(ret > 0) {
                            result = false;
                            break;
                        }
                    } else {
                        // The matched chunk already had 4 data bytes consumed, so skipping length
                        // lands on the next chunk; other chunks add 4 to cover their data plus the
                        // 4 bytes after it.
                        length += 4;
                    }

                    ++count;
                    long skipped = inputStream.skip((long)length);
                    // A short skip means the stream ended or would not skip, so scanning stops
                    // with the current result.
                    if(skipped != length) {
                        break;
                    }

                    // At most five chunks are examined; a matching chunk further in is never
                    // reached, and the result stays true.
                    if(count >= 5) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
        }

        return result;
    }
}
