/*
 * Serializes Java objects into the public buffer through a DataOutputStream, BinaryOutput and
 * PackEncoder chain, in the shapes MsgPackReader and MsgPackDecoder read back. writeObject
 * dispatches on runtime type and recurses through writeArray and writeMap for nested values;
 * MsgPackDecodable beans become maps keyed by short field index. Successive writes on one instance
 * append to the same buffer.
 */
package unnamed;

import com.laiwang.idl.msgpacklite.MessageException;
import com.pnf.dex2jar9;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class MsgPackWriter {

    /**
     * Callers take the encoded bytes from here, e.g. with toByteArray(), after writing.
     */
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    DataOutputStream dataStream = new DataOutputStream(buffer);
    BinaryOutput packer = new BinaryOutput(dataStream);
    PackEncoder encoder = new PackEncoder(packer);

    public final void writeObject(Object object) throws IOException, IllegalAccessException {
        dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
        if (object == null) {
            encoder.writeNil();
        } else {
            boolean hasMarshal = MsgPackDecodable.class.isAssignableFrom(object.getClass());
            if (hasMarshal) {
                List<FieldDescriptor> fields = MessageMeta.parseClass(object.getClass()).fields;
                if (fields == null || fields.size() == 0) {
                    // this type of object always send a Empty Object
                    encoder.writeArrayBegin(0);
                    encoder.writeArrayEnd(true);
                } else {
                    // Non-null values are gathered first so the map header carries the exact pair
                    // count; null fields are omitted and the decoder leaves them unset.
                    List<FieldEntry> entries = new ArrayList<FieldEntry>();
                    for (FieldDescriptor field : fields) {
                        Object value = field.reflectField.get(object);
                        if (value != null) {
                            // Field indexes are narrowed to short keys, e.g. index 3 is written as
                            // Short 3.
                            entries.add(new FieldEntry(Short.valueOf((short) field.index), value));
                        }
                    }
                    encoder.writeMapBegin(entries.size());
                    for (FieldEntry entry : entries) {
                        encoder.write(entry.key);
                        writeObject(entry.value);
                    }
                    encoder.writeMapEnd(true);
                }
            } else {
                if (object instanceof Map) {
                    writeMap((Map) object);
                } else if (object instanceof List) {
                    // Lists are copied to Object[] so writeArray treats them like any object
                    // array.
                    Object[] array = ((List<?>) object).toArray();
                    writeArray(array.getClass(), array);
                } else {
                    Class<?> objectClass = object.getClass();
                    if (objectClass.isArray()) {
                        writeArray(objectClass, object);
                    } else {
                        // Only the exact classes listed match; an unlisted type such as Character
                        // or BigDecimal reaches the MessageException below.
                        if (objectClass == String.class) {
                            encoder.write((String) object);
                        } else if (objectClass == Integer.class) {
                            encoder.write((Integer) object);
                        } else if (objectClass == Short.class) {
                            encoder.write((Short) object);
                        } else if (objectClass == Date.class) {
                        	// Dates go out as their millisecond long, which MsgPackDecoder turns
                        	// back into a Date only when the target class is Date.
                        	encoder.write(((Date) object).getTime());
                        } else if (objectClass == Long.class) {
                            encoder.write((Long) object);
                        } else if (objectClass == Boolean.class) {
                            encoder.write((Boolean) object);
                        } else if (objectClass == Float.class) {
                            encoder.write((Float) object);
                        } else if (objectClass == Double.class) {
                            encoder.write((Double) object);
                        } else if (objectClass == Byte.class) {
                            encoder.write((Byte) object);
                        } else if (objectClass.isEnum()) {
                            // Enums must implement CodedEnum; their valueOf() code is written, and
                            // the decoder maps a number back through the enum's static get(int).
                            encoder.write(((CodedEnum) object).valueOf());
                        } else {
                            throw new MessageException("unknown objectype:" + objectClass.getName());
                        }
                    }
                }
            }
        }
    }

    private void writeArray(Class<?> objectClass, Object object) throws IOException, IllegalAccessException {
        dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
        // byte[] is written as a single RAW value; every other array, primitive or not, is written
        // element by element, each element boxed by Array.get.
        if (objectClass.getComponentType() == byte.class) {
            encoder.write((byte[]) object);
        } else {
            int len = Array.getLength(object);
            encoder.writeArrayBegin(len);
            for (int i = 0; i < len; i++) {
                Object o = Array.get(object, i);
                writeObject(o);
            }
            encoder.writeArrayEnd(true);
        }
    }

    @SuppressWarnings("rawtypes")
    private void writeMap(Map object) throws IOException, IllegalAccessException {
        dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
        // The pair count is taken from size() before iterating, so the map must not change while
        // it is written.
        encoder.writeMapBegin(object.size());
        for (Object entry : object.entrySet()) {
            Map.Entry kv = (Map.Entry) entry;
            writeObject(kv.getKey());
            writeObject(kv.getValue());
        }
        encoder.writeMapEnd(true);
    }

    public final void close() {
        try {
            // Failures while closing are ignored, and buffer stays readable because closing a
            // ByteArrayOutputStream has no effect.
            packer.close();
            dataStream.close();
        } catch (Exception e) {
        }
    }
}
