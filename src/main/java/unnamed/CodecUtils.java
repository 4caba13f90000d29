package unnamed;

import android.util.Base64;

/** Bytes as Base64 text (one line) and back. */
public final class CodecUtils {
    private CodecUtils() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }
}
