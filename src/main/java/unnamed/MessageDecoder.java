/*
 * Decodes an encoded map into an existing object: decode walks the schema's fields by index, reads
 * each value from the map under that index as a string, runs it through the field's decoder,
 * coerces the result to the field's declared type and sets it through the schema. Coercion
 * recurses into list and map type arguments, so nested numbers are converted too.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes one object: each field's encoded value goes through the field's decoder, is brought to
 * the field's declared type (numbers read back in any width), and is set through the schema.
 * Fields missing from the encoded map keep the new object's values.
 */
public class MessageDecoder implements FieldDecoder {
    final Object target;
    final Map<?, ?> encoded;

    MessageDecoder(Object target, Map<?, ?> encoded) {
        this.target = target;
        this.encoded = encoded;
    }

    /** Decodes every field into the target: decoders[i] is the decoder of field i. */
    public void decode(FieldDecoder[] decoders, ObjectSchema schema) {
        FieldInfo[] fields = schema.fields();
        // Stops at the shorter array, so fields without a decoder entry are left untouched.
        for (int i = 0; i < fields.length && i < decoders.length; i++) {
            // Keys are string indexes: field 2 is read from "2", so an Integer key 2 would not be
            // found.
            Object raw = encoded.get(String.valueOf(i));
            if (raw == null || decoders[i] == null) {
                continue;
            }
            Object value = coerce(decoders[i].decode(raw), fields[i].type);
            // A null after coercion, such as from an unparsable number string, leaves the field as
            // it was.
            if (value != null) {
                schema.setField(target, i, value);
            }
        }
    }

    public void register(FieldDecoder[] decoders, ObjectSchema schema) {
        decode(decoders, schema);
    }

    @Override
    public Object decode(Object value) {
        // Used as a field decoder, it passes values through unchanged.
        return value;
    }

    /** The value as the type wants it: numbers and booleans converted, lists and maps element-wise. */
    static Object coerce(Object value, Type type) {
        if (value == null || type == null) {
            return value;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] args = parameterized.getActualTypeArguments();
            // Any collection becomes a new ArrayList of coerced elements: [1, 2] for a List<Long>
            // field gives [1L, 2L].
            if (value instanceof Collection && args.length == 1) {
                List<Object> list = new ArrayList<>();
                for (Object element : (Collection<?>) value) {
                    list.add(coerce(element, args[0]));
                }
                return list;
            }
            if (value instanceof Map && args.length == 2) {
                // Keeps the encoded entry order.
                Map<Object, Object> map = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put(coerce(entry.getKey(), args[0]), coerce(entry.getValue(), args[1]));
                }
                return map;
            }
            return value;
        }
        if (!(type instanceof Class)) {
            return value;
        }
        Class<?> c = (Class<?>) type;
        // An Integer for an Integer field returns here untouched.
        if (c.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            // Narrowing truncates: a Long 4294967297 read into an int field gives 1.
            if (c == Long.class || c == long.class) {
                return n.longValue();
            }
            if (c == Integer.class || c == int.class) {
                return n.intValue();
            }
            if (c == Short.class || c == short.class) {
                return n.shortValue();
            }
            if (c == Byte.class || c == byte.class) {
                return n.byteValue();
            }
            if (c == Double.class || c == double.class) {
                return n.doubleValue();
            }
            if (c == Float.class || c == float.class) {
                return n.floatValue();
            }
            // Zero is false and any other number true.
            if (c == Boolean.class || c == boolean.class) {
                return n.intValue() != 0;
            }
            if (c == String.class) {
                return String.valueOf(n);
            }
        }
        if (value instanceof String) {
            String s = (String) value;
            // Only long, int and double fields parse strings, so a string for a short or float
            // field is returned unchanged; "12a" gives null.
            try {
                if (c == Long.class || c == long.class) {
                    return Long.valueOf(s);
                }
                if (c == Integer.class || c == int.class) {
                    return Integer.valueOf(s);
                }
                if (c == Double.class || c == double.class) {
                    return Double.valueOf(s);
                }
            } catch (NumberFormatException e) {
                return null;
            }
            if (c == Boolean.class || c == boolean.class) {
                // True only for "true" in any letter case; "1" gives false.
                return Boolean.valueOf(s);
            }
        }
        return value;
    }
}
