/*
 * Strips leading and trailing whitespace and control characters from one String operand with
 * String.trim; other counts or types yield null.
 */
package unnamed;

import com.pnf.Dex2jarProbe;

public final class TrimFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        String result = null;
        if (operationList.length == 1) {
            Object object = operationList[0];
            if (object instanceof String) {
                String text = (String) object;
                result = text.trim();
            }
        }
        return result;
    }
}
