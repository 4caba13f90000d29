package unnamed;

import java.lang.reflect.Type;

/**
 * One field of a schema: its index (and id) in the encoded message, its name and the name's
 * bytes, and its type (a class, or a parameterized type such as List of a class).
 */
public class FieldInfo {
    public int index;
    public int id;
    public String name;
    public byte[] nameBytes;
    public Type type;
}
