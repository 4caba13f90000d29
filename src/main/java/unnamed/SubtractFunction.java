/*
 * Subtracts each later operand from the first via ArithmeticFunction.calculate with op 2.
 */
package unnamed;

public final class SubtractFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        return ArithmeticFunction.calculate(operationList, 2);
    }
}
