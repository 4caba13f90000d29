/*
 * parseClass walks a class and its superclasses up to Object. It collects each non-static field
 * annotated with @FieldId into a descriptor holding its number and Field, sorts them by number,
 * and caches the unmodifiable list in a concurrent map keyed by class. Later calls for that class
 * return the cached schema.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The wire fields of a marshalled model class: its fields marked with @FieldId, by their number,
 * the class's own and its superclasses'. Read once per class.
 */
public final class MessageMeta {
    /** The wire fields of one class, in index order. */
    public static final class MessageSchema {
        public final List<FieldDescriptor> fields;

        MessageSchema(List<FieldDescriptor> fields) {
            this.fields = fields;
        }
    }

    private static final Map<Class<?>, MessageSchema> SCHEMAS = new ConcurrentHashMap<>();

    private MessageMeta() {
    }

    public static MessageSchema parseClass(Class<?> type) {
        MessageSchema schema = SCHEMAS.get(type);
        // If two threads miss the cache at once, both build the schema and the later put replaces
        // the earlier with an equal list.
        if (schema == null) {
            List<FieldDescriptor> fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    FieldId id = field.getAnnotation(FieldId.class);
                    if (id != null && !Modifier.isStatic(field.getModifiers())) {
                        fields.add(new FieldDescriptor(id.value(), field));
                    }
                }
            }
            // The sort merges superclass fields into number order. Fields with equal numbers keep
            // their collection order, subclass first, because Collections.sort is stable.
            Collections.sort(fields, new Comparator<FieldDescriptor>() {
                @Override
                public int compare(FieldDescriptor a, FieldDescriptor b) {
                    return Integer.compare(a.index, b.index);
                }
            });
            schema = new MessageSchema(Collections.unmodifiableList(fields));
            SCHEMAS.put(type, schema);
        }
        return schema;
    }
}
