/*
 * Splits the raw result on semicolons and takes each field's text between its braces; an empty or
 * null input leaves all three fields null.
 */
package unnamed;

import android.text.TextUtils;

/**
 * A payment result as the payment SDK gives it: "resultStatus={9000};memo={...};result={...}"
 * (9000 is paid).
 */
public final class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, since it also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /** The text between the braces after "key=". */
    static String valueOf(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        // The last closing brace ends the value, so braces inside it survive; without one the
        // value runs to the end, so "memo={x" gives x.
        int end = content.lastIndexOf("}");
        return end >= start ? content.substring(start, end) : content.substring(start);
    }
}
