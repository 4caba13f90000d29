package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The schema of a model class: its fields (FieldInfo), how to make an instance and get and set a
 * field by index, and the encoder and decoder of each field. An object is encoded as a map from
 * field index (as text) to the field's encoded value; null fields are left out.
 *
 * Subclasses name their methods in several ways (newInstance, createInstance or newObject, and so
 * on); each name below hands on to the next, so the one a subclass overrides is the one used.
 */
public abstract class ObjectSchema extends Schema {
    private FieldInfo[] fields;

    // --- what a subclass gives, under any of its names ---

    protected Object newInstance() {
        return createInstance();
    }

    protected Object createInstance() {
        return newObject();
    }

    protected Object newObject() {
        throw new UnsupportedOperationException(getClass().getName() + " makes no instance");
    }

    protected Object getField(Object object, int index) {
        return getFieldValue(object, index);
    }

    protected Object getFieldValue(Object object, int index) {
        return getValue(object, index);
    }

    protected Object getValue(Object object, int index) {
        throw new UnsupportedOperationException(getClass().getName() + " reads no field");
    }

    protected void setField(Object object, int index, Object value) {
        setFieldValue(object, index, value);
    }

    protected void setFieldValue(Object object, int index, Object value) {
        setValue(object, index, value);
    }

    protected void setValue(Object object, int index, Object value) {
        throw new UnsupportedOperationException(getClass().getName() + " sets no field");
    }

    protected FieldInfo[] fieldInfos() {
        return buildFieldInfos();
    }

    protected FieldInfo[] buildFieldInfos() {
        return getFields();
    }

    protected FieldInfo[] getFields() {
        throw new UnsupportedOperationException(getClass().getName() + " has no fields");
    }

    protected void writeFields(FieldEncoder encoder) {
        encodeFields(encoder);
    }

    protected void encodeFields(FieldEncoder encoder) {
        registerEncoders(encoder);
    }

    protected void registerEncoders(FieldEncoder encoder) {
        encode(encoder);
    }

    protected void encode(FieldEncoder encoder) {
        throw new UnsupportedOperationException(getClass().getName() + " encodes no fields");
    }

    protected void readFields(FieldDecoder decoder, boolean lazy) {
        decodeFields(decoder, lazy);
    }

    protected void decodeFields(FieldDecoder decoder, boolean lazy) {
        registerDecoders(decoder, lazy);
    }

    protected void registerDecoders(FieldDecoder decoder, boolean lazy) {
        decode(decoder, lazy);
    }

    protected void decode(FieldDecoder decoder, boolean lazy) {
        throw new UnsupportedOperationException(getClass().getName() + " decodes no fields");
    }

    /** The bytes that describe this schema's fields (SchemaDescriptor's). */
    protected byte[] toBytes() {
        return getDescriptorBytes();
    }

    protected byte[] getDescriptorBytes() {
        return serialize();
    }

    protected byte[] serialize() {
        return descriptor();
    }

    protected byte[] descriptor() {
        return SchemaDescriptor.describe(this);
    }

    // --- what the codec uses ---

    /** The fields, in index order. */
    final synchronized FieldInfo[] fields() {
        if (fields == null) {
            fields = fieldInfos();
        }
        return fields;
    }

    final byte[] descriptorBytes() {
        return toBytes();
    }

    /** The object as a map from field index to encoded value; null gives null. */
    public final Map<String, Object> encodeObject(Object object) {
        if (object == null) {
            return null;
        }
        MessageEncoder encoder = new MessageEncoder(object);
        writeFields(encoder);
        return encoder.result;
    }

    /** A new object with the fields of the encoded map; anything but a map gives null. */
    public final Object decodeObject(Object encoded, boolean lazy) {
        if (!(encoded instanceof Map)) {
            return null;
        }
        Object object = newInstance();
        readFields(new MessageDecoder(object, (Map<?, ?>) encoded), lazy);
        return object;
    }

    public static Binding of(Class<?> type, SchemaFactory factory) {
        return new Binding(factory);
    }

    public static Binding forClass(Class<?> type, SchemaFactory factory) {
        return new Binding(factory);
    }

    public static Binding forType(Class<?> type, SchemaFactory factory) {
        return new Binding(factory);
    }

    /** The encoder and decoder of a field whose value is an object of another schema. */
    public static final class Binding {
        private final SchemaFactory factory;
        private ObjectSchema schema;

        Binding(SchemaFactory factory) {
            this.factory = factory;
        }

        synchronized ObjectSchema schema() {
            if (schema == null) {
                schema = (ObjectSchema) factory.create();
            }
            return schema;
        }

        public FieldEncoder encoder() {
            return new FieldEncoder() {
                @Override
                public Object encode(Object value) {
                    return schema().encodeObject(value);
                }
            };
        }

        public FieldEncoder getEncoder() {
            return encoder();
        }

        public FieldEncoder toSchema() {
            return encoder();
        }

        public FieldEncoder build() {
            return encoder();
        }

        public FieldDecoder decoder(final boolean lazy) {
            return new FieldDecoder() {
                @Override
                public Object decode(Object value) {
                    return schema().decodeObject(value, lazy);
                }
            };
        }

        public FieldDecoder getDecoder(boolean lazy) {
            return decoder(lazy);
        }

        public FieldDecoder toDecoder(boolean lazy) {
            return decoder(lazy);
        }
    }

    static Map<String, Object> newMap() {
        return new LinkedHashMap<>();
    }
}
