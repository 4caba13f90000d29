/*
 * Expression function that ignores its arguments and returns AppUtils.getServerTimestamp().
 */
package unnamed;

public final class ServerTimeStampFunction extends AbstractFunction {
    @Override
    public final Object evaluate(Object[] params, RuntimeContext runtimeContext) {
        return AppUtils.getServerTimestamp();
    }
}
