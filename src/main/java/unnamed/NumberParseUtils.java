/*
 * Parses decimal strings leniently: empty, null or unparsable input yields 0.0 from
 * parseNumberOrZero and false from isNumberEqual, and the exception's stack trace is printed.
 */
package unnamed;

import android.text.TextUtils;

public final class NumberParseUtils {
    public static double parseNumberOrZero(String number) {
        double ret = 0.0D;
        if(!TextUtils.isEmpty(number)) {
            try {
                ret = Double.valueOf(number).doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return ret;
    }

    public static boolean isNumberEqual(String number1, double number2) {
        boolean equal = false;
        if(!TextUtils.isEmpty(number1)) {
            try {
                double n1 = Double.valueOf(number1).doubleValue();
                // Exact comparison: "1.50" matches 1.5, while "0.30" does not match 0.1 + 0.2.
                if(n1 == number2) {
                    equal = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return equal;
    }
}
