package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Hands an IDL call's result on to a DataCallback as it is. Callers subclass it anonymously
 * ({@code new SimpleCallbackAdapter<T>(callback) {}}) so that the result type T can be read back.
 */
public abstract class SimpleCallbackAdapter<T> extends RpcCallbackWrapper<T, T> {

    public SimpleCallbackAdapter(DataCallback<T> callback) {
        super(callback);
    }

    @Override
    public Type getType() {
        for (Class<?> c = getClass(); c != null && c != SimpleCallbackAdapter.class; c = c.getSuperclass()) {
            Type parent = c.getGenericSuperclass();
            if (parent instanceof ParameterizedType && ((ParameterizedType) parent).getRawType() == SimpleCallbackAdapter.class) {
                return ((ParameterizedType) parent).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
