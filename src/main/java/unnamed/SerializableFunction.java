package unnamed;

import java.io.Serializable;

/**
 * A function that travels in an intent: the recorder's callers hand their adapters' factories in as
 * serializable extras, and the screens apply them to their context.
 */
public interface SerializableFunction<T, R> extends Serializable {
    R apply(T t);
}
