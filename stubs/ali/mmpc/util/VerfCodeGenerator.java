// Stand-in for the screen projection SDK's cast code: the last two parts of the device's IPv4 address, three
// digits each, which a sender on the same network turns back into the address.
package ali.mmpc.util;

import java.util.Locale;

public final class VerfCodeGenerator {
    private VerfCodeGenerator() {
    }

    /** "" when the address is not IPv4. */
    public static String getVerfCodeFromLocalIp(String ip) {
        if (ip == null) {
            return "";
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return "";
        }
        try {
            int c = Integer.parseInt(parts[2]);
            int d = Integer.parseInt(parts[3]);
            if (c < 0 || c > 255 || d < 0 || d > 255) {
                return "";
            }
            return String.format(Locale.US, "%03d%03d", c, d);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
