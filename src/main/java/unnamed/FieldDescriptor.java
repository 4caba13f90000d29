package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * One field of a message class as the MsgPack codec sees it: its index on the wire, its class
 * and generic type, and the field itself.
 */
public class FieldDescriptor {
    public final int index;
    public final Field reflectField;
    public final Class<?> type;
    public final Type genericType;

    public FieldDescriptor(int index, Field field) {
        this.index = index;
        this.reflectField = field;
        this.type = field.getType();
        this.genericType = field.getGenericType();
        field.setAccessible(true);
    }
}
