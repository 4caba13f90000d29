/*
 * Holds a raw class, its type arguments and an optional owner type as a
 * java.lang.reflect.ParameterizedType, comparing equal to any other ParameterizedType with the
 * same three parts.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

/**
 * A generic type such as List of a class, made at run time.
 */
public final class ParameterizedTypeImpl implements ParameterizedType {
    private final Class<?> rawType;
    private final Type[] typeArguments;
    private final Type ownerType;

    public ParameterizedTypeImpl(Class<?> rawType, Type[] typeArguments, Type ownerType) {
        this.rawType = rawType;
        // The array is cloned in and out, so neither the caller's array nor a returned one can
        // change this type; null becomes no arguments.
        this.typeArguments = typeArguments != null ? typeArguments.clone() : new Type[0];
        this.ownerType = ownerType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType that = (ParameterizedType) other;
        // rawType must not be null; a null owner only matches a null owner.
        return rawType.equals(that.getRawType()) && Objects.equals(ownerType, that.getOwnerType())
                && Arrays.equals(typeArguments, that.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(typeArguments) ^ rawType.hashCode() ^ Objects.hashCode(ownerType);
    }

    @Override
    public String toString() {
        // The owner is not printed: List with String gives java.util.List<java.lang.String>.
        StringBuilder builder = new StringBuilder(rawType.getName()).append('<');
        for (int i = 0; i < typeArguments.length; i++) {
            builder.append(i > 0 ? ", " : "").append(typeArguments[i].getTypeName());
        }
        return builder.append('>').toString();
    }
}
