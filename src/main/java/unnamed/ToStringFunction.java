/*
 * Turns the first operand into a String, optionally with a fixed number of decimals taken from a
 * second operand. Strings come back unchanged, and a single operand, an Integer or a Long uses
 * toString. Other Numbers with a non-negative digit count are formatted, so (3.14159, 2) gives
 * "3.14". Errors and unhandled cases give "".
 */
package unnamed;

import com.pnf.Dex2jarProbe;

public final class ToStringFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        try {
            if (operationList.length == 0 || operationList.length > 2) {
                return "";
            }
            Object o1 = operationList[0];
            if (o1 instanceof String) {
                return o1;
            }
            if (operationList.length == 1 || o1 instanceof Integer || o1 instanceof Long) {
                return o1.toString();
            }
            if (o1 instanceof Number) {
                long lDigit = 0;
                Object digit = operationList[1];
                // A non-Number digit count is parsed from its text as a double; if that fails,
                // lDigit stays 0 and the value is formatted with no decimals.
                if (digit instanceof Number) {
                    lDigit = ((Number) digit).longValue();
                } else {
                    try {
                        lDigit = Double.valueOf(digit.toString()).longValue();
                    } catch (Throwable e) {
                        ExceptionUtil.handle(e);
                    }
                }

                if (lDigit >= 0) {
                    double ret = ((Number) o1).doubleValue();
                    // String.format uses the default locale, so the decimal separator follows it.
                    return String.format("%." + lDigit + "f", ret);
                }
                return o1.toString();
            }
        } catch (Throwable e) {
        }
        return "";
    }
}
