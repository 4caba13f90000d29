/*
 * Base for expression functions whose default evaluate ignores its operands and returns null.
 */
package unnamed;

public abstract class AbstractFunction implements Function {
    @Override
    public Object evaluate(Object[] operationList, RuntimeContext runtimeContext) {
        return null;
    }
}
