/*
 * Converts one operand to a Long, truncating toward zero. Numbers go through longValue and Strings
 * are parsed as a double first, so "3.9" gives 3 and "-3.9" gives -3. Anything else, or a failure,
 * gives 0L.
 */
package unnamed;

import com.pnf.Dex2jarProbe;

public final class ToLongFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        try {
            if (operationList.length != 1) {
                return 0L;
            }
            Object object = operationList[0];
            if (object instanceof Number) {
                return ((Number) object).longValue();
            }
            if (object instanceof String) {
                return new Double((String) object).longValue();
            }
        } catch (Throwable e) {
        }
        return 0L;
    }
}
