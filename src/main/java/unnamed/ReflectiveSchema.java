/*
 * Describes a model class to the ObjectSchema machinery by reflection, giving each collected field
 * a fixed index. getField and setField read and write fields by that index, and fieldInfos hands
 * the same indexes out as ids. writeFields and readFields pass every field through Gson, turning
 * it into plain JSON-like values and back into the field's declared type.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The schema of a plain model class, read from the class itself: its instance fields (not static,
 * not transient, the superclasses' too) in name order, each written and read as JSON values.
 */
public class ReflectiveSchema extends ObjectSchema {
    private static final Gson GSON = new Gson();

    private final Class<?> modelClass;
    private final Field[] modelFields;

    protected ReflectiveSchema(Class<?> modelClass) {
        this.modelClass = modelClass;
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    // Making each field accessible here lets private fields be read and written
                    // later by index.
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        // Name order fixes the indexes and so the ids. With fields "b" and "a", a is 0 and b is 1;
        // adding a field "ab" makes b 2.
        Collections.sort(list, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return a.getName().compareTo(b.getName());
            }
        });
        this.modelFields = list.toArray(new Field[0]);
    }

    @Override
    protected Object newInstance() {
        try {
            // Needs a no-argument constructor, which may be private; without one, building an
            // instance throws IllegalStateException.
            Constructor<?> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't make " + modelClass.getName(), e);
        }
    }

    @Override
    protected Object getField(Object object, int index) {
        try {
            return modelFields[index].get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void setField(Object object, int index, Object value) {
        Field field = modelFields[index];
        // A missing value leaves a primitive field as it is, since Field.set throws on null for a
        // primitive type.
        if (value == null && field.getType().isPrimitive()) {
            return;
        }
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected FieldInfo[] fieldInfos() {
        FieldInfo[] infos = new FieldInfo[modelFields.length];
        for (int i = 0; i < modelFields.length; i++) {
            FieldInfo info = new FieldInfo();
            info.index = i;
            // The id equals the index, so a field's id depends on where its name falls in the
            // sorted order.
            info.id = i;
            info.name = modelFields[i].getName();
            info.nameBytes = info.name.getBytes();
            info.type = modelFields[i].getGenericType();
            infos[i] = info;
        }
        return infos;
    }

    @Override
    protected void writeFields(FieldEncoder encoder) {
        FieldEncoder[] encoders = new FieldEncoder[modelFields.length];
        FieldEncoder json = new FieldEncoder() {
            @Override
            public Object encode(Object value) {
                // The value goes through a Gson tree and is read back as Object, which yields
                // maps, lists, strings, booleans and, for every number, a Double.
                return GSON.fromJson(GSON.toJsonTree(value), Object.class);
            }
        };
        for (int i = 0; i < encoders.length; i++) {
            encoders[i] = json;
        }
        ((MessageEncoder) encoder).encode(encoders, this);
    }

    @Override
    protected void readFields(FieldDecoder decoder, boolean lazy) {
        FieldDecoder[] decoders = new FieldDecoder[modelFields.length];
        for (int i = 0; i < decoders.length; i++) {
            final Field field = modelFields[i];
            decoders[i] = new FieldDecoder() {
                @Override
                public Object decode(Object value) {
                    // The reverse trip: the value is turned into a JSON tree and read as the
                    // field's declared generic type, so a List<Long> field gets Longs again.
                    return GSON.fromJson(GSON.toJsonTree(value), field.getGenericType());
                }
            };
        }
        ((MessageDecoder) decoder).decode(decoders, this);
    }
}
