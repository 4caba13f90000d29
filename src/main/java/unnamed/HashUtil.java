package unnamed;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Number and digest helpers of the message and sync code: boxed or text numbers to primitives
 * (0 when missing or malformed), digests and hex or Base64 text of bytes, and ids unique in this
 * process.
 */
public final class HashUtil {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private HashUtil() {
    }

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    public static int toInt(String value) {
        return parseInt(value, 0);
    }

    public static long toLong(Long value) {
        return value == null ? 0L : value;
    }

    public static long toLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long toLongValue(String value) {
        return toLong(value);
    }

    public static int parseInt(String value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int hash(Integer value) {
        return value == null ? 0 : value;
    }

    /** A stable 64-bit hash of the text (0 for null). */
    public static long toLongHash(String text) {
        if (text == null) {
            return 0L;
        }
        long h = 1125899906842597L;
        for (int i = 0; i < text.length(); i++) {
            h = 31 * h + text.charAt(i);
        }
        return h;
    }

    /** The digest of the bytes by the named algorithm, as lower-case hex; null if unknown. */
    public static String hash(byte[] data, String algorithm) {
        if (data == null) {
            return null;
        }
        try {
            return toHexString(MessageDigest.getInstance(algorithm).digest(data));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String toHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[data[i] & 0xf];
        }
        return new String(out);
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static long nextId() {
        return NEXT_ID.incrementAndGet();
    }
}
