package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of streams and texts, as lower-case hex. A stream is read to its end and closed.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /** The digest of what the stream holds; null when it cannot be read or the algorithm is unknown. */
    public static String digest(InputStream in, String algorithm) {
        if (in == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return HashUtil.toHexString(md.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // already read
            }
        }
    }

    /** The digest of the bytes; null for none or an unknown algorithm. */
    public static String digest(byte[] data, String algorithm) {
        return HashUtil.hash(data, algorithm);
    }

    /** The MD5 of the text, e.g. to name a cache file after a URL. */
    public static String hash(String text) {
        return text == null ? null : HashUtil.hash(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), "MD5");
    }
}
