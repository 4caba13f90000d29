/*
 * Contract for expression functions: evaluate takes the operand values and a runtime context and
 * returns the result.
 */
package unnamed;

public interface Function {
    Object evaluate(Object[] operationList, RuntimeContext runtimeContext);
}
