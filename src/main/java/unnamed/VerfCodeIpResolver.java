/*
 * Turns a five-character verification code into an IPv4 address string, or null. The code gives
 * the last three octets, and the first octet comes from an IPv4 address on one of the device's
 * non-loopback interfaces. The result is null for an empty code, a wrong length, or when no usable
 * local address is found.
 */
package unnamed;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class VerfCodeIpResolver {
    public static String resolveIp(String verfCode) {
        String ipAddress = null;

        // A null or empty code, or any length other than five, gives null.
        if (TextUtils.isEmpty(verfCode) || verfCode.length() != 5) {
            ipAddress = null;
        } else {

            // Upper-casing lets lowercase letters decode the same as capitals.
            verfCode = verfCode.toUpperCase();

            final int first = decodeBlock(verfCode.charAt(0));
            final int second = decodeBlock(verfCode.charAt(1));
            final int third = decodeBlock(verfCode.charAt(2));
            final int fourth = decodeBlock(verfCode.charAt(3));
            final int fiveth = decodeBlock(verfCode.charAt(4));

            String[] ips = new String[4];
            // Each character contributes 5 bits, making a 25-bit number; the masks below keep only
            // the low 24 bits, so the top bit of the first character is not used. Example: "1119Z"
            // decodes to 0,0,0,8,31, so ip = 8 << 5 | 31 = 287, giving octets 0, 1 and 31.
            int ip = ((((((first << 5 | second) << 5) | third) << 5) | fourth) << 5) | fiveth;
            ips[1] = String.valueOf((ip & 0xff0000) >> 16);
            ips[2] = String.valueOf((ip & 0xff00) >> 8);
            ips[3] = String.valueOf(ip & 0xff);

            // the first octet is taken from a local address, preferring one whose second octet matches
            if (!TextUtils.isEmpty(ips[1])) {
                try {
                    Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces();
                    interfaces:
                    while (en.hasMoreElements()) {
                        NetworkInterface intf = en.nextElement();
                        Enumeration<InetAddress> ipAddresses = intf
                                .getInetAddresses();
                        while (ipAddresses.hasMoreElements()) {
                            InetAddress inetAddress = ipAddresses
                                    .nextElement();
                            if (inetAddress.isLoopbackAddress()) {
                                continue;
                            }
                            String hostIP = inetAddress.getHostAddress();
                            if (!TextUtils.isEmpty(hostIP)
                                    && hostIP
                                    .matches("[0-9]*\\.[0-9]*\\.[0-9]*\\.[0-9]*")) {
                                Logger4.log("focus", "fillIp", AppStringUtils.concat("[fillIp] ip ", hostIP));
                                String[] ipItems = hostIP.split("\\.");
                                // The pattern allows empty parts and split drops trailing empty
                                // strings, so a string like "1.2.." yields fewer than four items
                                // and is skipped.
                                if (ipItems == null || ipItems.length != 4) {
                                    continue;
                                }
                                ips[0] = ipItems[0];
                                if (ips[1].equals(ipItems[1])) {
                                    break interfaces;
                                }
                            }
                        }

                    }

                } catch (SocketException ex) {
                    ex.printStackTrace();
                }

            }

            if (TextUtils.isEmpty(ips[0])) {
                ipAddress = null;
            } else {
                ipAddress = AppStringUtils.concat(ips[0], ".", ips[1], ".", ips[2], ".", ips[3]);
                Logger4.log("focus", "getIpFromVerfCode", AppStringUtils.concat("[getIpFromVerfCode] ip ",  ipAddress));
            }
        }

        return ipAddress;
    }

    /**
     * Maps one character to 0..31: '1'-'9' to 0-8, 'C'-'N' to 9-20 and 'P'-'Z' to 21-31. Any other
     * character, such as '0', 'A', 'B' or 'O', maps to 0, the same as '1'.
     */
    private static int decodeBlock(char c) {
        int index = 0;

        if (c >= '1' && c <= '9') {
            index = c - '1';
        } else if (c >= 'C' && c <= 'N') {
            index = c + 9 - 'C';
        } else if (c >= 'P' && c <= 'Z') {
            index = c + 21 - 'P';
        }

        return index;
    }
}
