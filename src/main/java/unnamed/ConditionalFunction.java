/*
 * Picks the second or third of exactly three operands depending on whether ValueUtils.toBoolean
 * reads the first as true; any other count yields null.
 */
package unnamed;

import com.pnf.Dex2jarProbe;

public final class ConditionalFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        Object result = null;
        // operationList must not be null, because its length is read without a guard.
        if (operationList.length != 3) {
            result = null;
        } else {
            boolean condition = ValueUtils.toBoolean(operationList[0]);
            result = condition ? operationList[1] : operationList[2];
        }

        return result;
    }
}
