/*
 * Finds a picture's encoding by matching fixed byte signatures at the start of the data. The
 * stream version marks the stream, reads up to 21 bytes, then resets, so the caller can still
 * decode from the first byte. The array version checks each format only when enough bytes were
 * read for its signature.
 */
package unnamed;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.io.IOException;
import java.io.InputStream;

/**
 * The encoding of a picture, read from its first bytes; the stream is put back where it was, and a
 * stream that can't go back is not read (UNKNOWN).
 */
public final class ImageFormatDetector {
    /**
     * 21 bytes is enough for the longest check, which reads index 20 for extended WebP.
     */
    private static final int HEADER_SIZE = 21;

    private ImageFormatDetector() {
    }

    public static ImageFormat getImageFormat(InputStream in) throws IOException {
        if (in == null || !in.markSupported()) {
            return ImageFormat.UNKNOWN;
        }
        byte[] header = new byte[HEADER_SIZE];
        int read = 0;
        // The mark limit equals the most bytes the loop can read, so reset stays valid.
        in.mark(HEADER_SIZE);
        try {
            int n;
            // One read may return fewer bytes than asked, so this loops until the buffer is full
            // or the stream ends; on a short stream, read stays below 21.
            while (read < HEADER_SIZE && (n = in.read(header, read, HEADER_SIZE - read)) != -1) {
                read += n;
            }
        } finally {
            // In finally, so the stream is rewound even when a read throws.
            in.reset();
        }
        return getImageFormat(header, read);
    }

    /**
     * length is how many leading bytes of h are real; bytes beyond it are never trusted.
     */
    static ImageFormat getImageFormat(byte[] h, int length) {
        if (length >= 3 && (h[0] & 0xFF) == 0xFF && (h[1] & 0xFF) == 0xD8 && (h[2] & 0xFF) == 0xFF) {
            return ImageFormat.JPEG;
        }
        if (length >= 8 && (h[0] & 0xFF) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G'
                && h[4] == 0x0D && h[5] == 0x0A && h[6] == 0x1A && h[7] == 0x0A) {
            return ImageFormat.PNG;
        }
        // Matches both GIF87a and GIF89a.
        if (length >= 6 && h[0] == 'G' && h[1] == 'I' && h[2] == 'F' && h[3] == '8' && (h[4] == '7' || h[4] == '9') && h[5] == 'a') {
            return ImageFormat.GIF;
        }
        if (length >= 2 && h[0] == 'B' && h[1] == 'M') {
            return ImageFormat.BMP;
        }
        // A RIFF header with WEBPVP8 at offset 8; byte 15 then picks the variant, and any other
        // value falls through to UNKNOWN.
        if (length >= 16 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P' && h[12] == 'V' && h[13] == 'P' && h[14] == '8') {
            if (h[15] == ' ') {
                return ImageFormat.WEBP_SIMPLE;
            }
            if (h[15] == 'L') {
                return ImageFormat.WEBP_LOSSLESS;
            }
            // The extended variant needs all 21 bytes to read the flags byte. For example, flags
            // 0x12 has bit 0x02 set, so the result is WEBP_ANIMATED even though bit 0x10 is also
            // set.
            if (h[15] == 'X' && length >= HEADER_SIZE) {
                int flags = h[20];
                if ((flags & 0x02) != 0) {
                    return ImageFormat.WEBP_ANIMATED;
                }
                return (flags & 0x10) != 0 ? ImageFormat.WEBP_EXTENDED_WITH_ALPHA : ImageFormat.WEBP_EXTENDED;
            }
        }
        return ImageFormat.UNKNOWN;
    }
}
