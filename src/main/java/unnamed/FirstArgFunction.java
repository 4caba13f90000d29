/*
 * Returns the first operand unchanged, or null when there are none; any further operands are
 * ignored.
 */
package unnamed;

public final class FirstArgFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        if (operationList.length == 0) {
            return null;
        }
        return operationList[0];
    }
}
