/*
 * Converts one Number or numeric String to a Double, so "2.50" gives 2.5; a wrong count, another
 * type or an unparsable string gives 0.0.
 */
package unnamed;

import com.pnf.Dex2jarProbe;

public final class ToDoubleFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        try {
            if (operationList.length != 1) {
                return 0D;
            }
            Object object = operationList[0];
            if (object instanceof Number) {
                return ((Number) object).doubleValue();
            }
            if (object instanceof String) {
                try {
                    return Double.parseDouble((String) object);
                } catch (Throwable e) {
                    return 0D;
                }
            }
        } catch (Exception e) {
            return 0D;
        }
        return 0D;
    }
}
