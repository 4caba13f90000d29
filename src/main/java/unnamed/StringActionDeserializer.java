/*
 * Deserializer that turns the parser's text into objects by looking up a String transform keyed by
 * the requested Type. registerWith passes every key in the map, together with this instance, to
 * mapper.a. The map is kept by reference, so later changes to it affect lookups but not
 * registrations already made.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public final class StringActionDeserializer implements krg {
    private Map<Type, Transform<String, ?>> actions;

    public StringActionDeserializer(Map<Type, Transform<String,?>> registry) {
        this.actions = registry;
    }

    @Override
    public final <T> T deserialze(kqn parser, Type type, Object fieldName) {
        final String text = parser.f();

        // Tries the exact type first, then the raw type for parameterized types; for example, a
        // request for List<Foo> with only List registered uses the List transform.
        Transform<String, ?> func = actions.get(type);
        if (null == func && type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
            func = actions.get(type);
        }

        return (T) func.apply(text);
    }

    /**
     * Calls mapper.a once for each registered key, each time with this same instance.
     */
    public final void registerWith(kqx mapper) {
        for (final Map.Entry<Type, Transform<String, ?>> entry : actions.entrySet()) {
            mapper.a(entry.getKey(), this);
        }
    }
}
