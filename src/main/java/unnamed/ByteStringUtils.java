package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 conversion between the strings of the search models and the byte arrays that the native
 * search engine takes and returns. Null stays null both ways.
 */
public final class ByteStringUtils {
    private ByteStringUtils() {
    }

    public static byte[] toBytes(String str) {
        return str == null ? null : str.getBytes(StandardCharsets.UTF_8);
    }

    public static String toStr(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
