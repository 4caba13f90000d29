/*
 * Base class carrying an optional name that is fixed at construction and readable through getName.
 */
package unnamed;

import android.support.annotation.Nullable;

public abstract class NamedObject {
    /**
     * Passes an item through only if it is non-null and named; ColorValue.ofColor(x) gives null,
     * while ColorValue.ofName("a") is returned as is.
     */
    public static <T extends NamedObject> T nullIfUnnamed(T item) {
        return null != item && null != item.name ? item : null;
    }

    protected final String name;

    NamedObject(@Nullable String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
