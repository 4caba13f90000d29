/*
 * Lower-cases one String operand using the default locale; a wrong operand count or a non-String
 * operand returns null.
 */
package unnamed;

import com.pnf.Dex2jarProbe;

public final class StringToLowerFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        Dex2jarProbe.mark(Dex2jarProbe.isEnabled() ? 1 : 0);
        String result = null;
        if (operationList.length == 1) {
            Object str = operationList[0];
            if (str instanceof String) {
                result = ((String) str).toLowerCase();
            }
        }
        return result;
    }
}
