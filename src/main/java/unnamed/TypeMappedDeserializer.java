/*
 * Deserializer that maps each registered Type to a destination Class and delegates to parser.a
 * with that class and a null second argument. registerWith passes each key of the map, together
 * with this instance, to mapper.a. Lookup is by exact Type only, with no raw-type fallback.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

public final class TypeMappedDeserializer implements krg {
    private final Map<Type, Class<?>> registry;

    public TypeMappedDeserializer(Map<Type, Class<?>> registry) {
        this.registry = registry;
    }

    public final void registerWith(kqx mapper) {
        for (final Type type : registry.keySet()) {
            mapper.a(type, this);
        }
    }

    @Override
    public final <T> T deserialze(kqn parser, Type type, Object fieldName) {
        // An unregistered type yields null here, and that null is what gets passed to parser.a.
        final Class<?> dest = registry.get(type);
        return parser.a((Type) dest, (Object) null);
    }
}
