/*
 * Pairs a mutable public value with a name fixed at creation; the private constructor makes
 * ofValue the only factory.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NamedValue<T> extends NamedObject {
    public static <T> NamedValue<T> ofValue(@NonNull String name, @Nullable T value) {
        return new NamedValue<T>(name, value);
    }

    public T value;

    private NamedValue(@Nullable String name, @NonNull T value) {
        super(name);
        this.value = value;
    }
}
