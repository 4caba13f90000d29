/*
 * Takes a string, a start index and an optional length, where start and length must be Strings,
 * which ValueUtils.parseInt turns into ints. It clamps the range to the text instead of throwing:
 * a start at or past the end, or a negative length, gives "", and a negative start counts from 0.
 * Other operand counts or types give null.
 */
package unnamed;

import com.pnf.Dex2jarProbe;

public final class SubstringFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        String result;
        if (operationList.length > 3 || operationList.length < 2) {
            result = null;
        } else {
            Object str = operationList[0];
            result = null;
            if (str instanceof String) {
                String tempStr = (String) str;
                Object startStr = operationList[1];
                if (!(startStr instanceof String)) {
                    result = null;
                } else {
                    int start = ValueUtils.parseInt((String) startStr);
                    if (operationList.length == 3) {
                        Object lengthStr = operationList[2];
                        if (!(lengthStr instanceof String)) {
                            result = null;
                        } else {
                            int length = ValueUtils.parseInt((String) lengthStr);
                            // The end check runs before a negative start is clamped, so ("hello",
                            // "-2", "2") gets start 0 and returns "he".
                            if (length < 0 || start + 1 > tempStr.length()) {
                                result = "";
                            } else {
                                if (start < 0) {
                                    start = 0;
                                }

                                // Exactly one of these two checks holds: ("hello", "3", "5")
                                // overruns and returns "lo", while ("hello", "1", "3") fits and
                                // returns "ell".
                                if (start + length > tempStr.length()) {
                                    result = tempStr.substring(start);
                                }

                                if (start + length - 1 < tempStr.length()) {
                                    result = ((String) str).substring(start, start + length);
                                }
                            }
                        }
                    } else if (start + 1 > tempStr.length()) {
                        result = "";
                    } else {
                        if (start < 0) {
                            start = 0;
                        }

                        result = tempStr.substring(start);
                    }
                }
            }
        }

        return result;
    }
}
