package unnamed;

import android.util.Base64;

/** Base64 of the system, with its flags (0 default, 2 no line wraps). */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static byte[] encode(byte[] input, int offset, int length, int flags) {
        return Base64.encode(input, offset, length, flags);
    }

    public static byte[] decode(String input, int flags) {
        return Base64.decode(input, flags);
    }
}
