/*
 * Hashes text or a file's bytes with a fresh MD5 digest on each call and writes the 16-byte result
 * as 32 lower-case hex digits; null input, or a file that can't be read, gives null instead of an
 * exception.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text.
 */
public final class Md5Utils {
    private Md5Utils() {
    }

    /** The MD5 of the text's UTF-8 bytes; null text gives null. */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        return hex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /** The MD5 of the file's content; null when it can't be read. */
    public static String getFileMd5(String path) {
        if (path == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return hex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no handling; MD5 is a
            // standard algorithm that every Java SE implementation must provide.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift removes sign extension: byte 0xAB (-85) shifts to -6, which
            // masks to 10 ('a'), and its low nibble is 11 ('b').
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
