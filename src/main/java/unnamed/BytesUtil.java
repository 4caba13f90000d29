/*
 * Encodes bytes as lower-case hex, two characters per byte, and hashes bytes with MD5 into 32 such
 * characters.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Bytes as text: lower-case hexadecimal, and the MD5 digest of bytes in hexadecimal. */
public final class BytesUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private BytesUtil() {
    }

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps the sign, so the mask is needed: byte -1 gives 15 both times, "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static String digest(byte[] bytes) {
        try {
            // Null hashes as an empty array.
            return encode(MessageDigest.getInstance("MD5").digest(bytes != null ? bytes : new byte[0]));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
