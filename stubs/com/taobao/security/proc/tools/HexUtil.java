// Stand-in for the device security SDK's hex helper: hex text to bytes.
package com.taobao.security.proc.tools;

public final class HexUtil {

    private HexUtil() {
    }

    /** The bytes that the hex text (two digits a byte, either case) stands for; null for null or bad text. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
