/*
 * Pairs a reply's expected type with its listener; NpcInvocationHandler builds one per sent call.
 */
package unnamed;

import java.lang.reflect.Type;

public final class ResponseWrapper {
    public ResultListener listener;
    public Type responseType;

    public ResponseWrapper(Type type, ResultListener resultListener) {
        this.responseType = type;
        this.listener = resultListener;
    }
}
