package unnamed;

import android.text.TextUtils;

/** Phone numbers as the dial pad takes them: which are valid, their area code split off, nicks that only repeat them. */
public final class PhoneNumberUtils {

    private PhoneNumberUtils() {
    }

    /** Digits only (a leading + allowed), 3 to 20 of them. */
    public static boolean isValidNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        String digits = number.startsWith("+") ? number.substring(1) : number;
        return digits.length() >= 3 && digits.length() <= 20 && TextUtils.isDigitsOnly(digits);
    }

    /**
     * A fixed-line number with its area code set off by "-": "057112345678" gives "0571-12345678"
     * (three-digit codes for 01x and 02x). Mobiles, numbers without a leading 0 and invalid ones
     * come back as they are.
     */
    public static String format(String number) {
        if (!isValidNumber(number) || !number.startsWith("0") || number.startsWith("00") || number.length() < 7) {
            return number;
        }
        int codeLength = number.charAt(1) == '1' || number.charAt(1) == '2' ? 3 : 4;
        return number.substring(0, codeLength) + "-" + number.substring(codeLength);
    }

    /** Whether the nick is only the mobile again (digits alike, ignoring spaces, dashes and +). */
    public static boolean isNickSameAsMobile(String nick, String mobile) {
        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(mobile)) {
            return false;
        }
        return strip(nick).equals(strip(mobile));
    }

    private static String strip(String text) {
        return text.replaceAll("[\\s\\-+]", "");
    }
}
