package unnamed;

import java.nio.charset.Charset;

/**
 * The bytes that describe a schema: each field's index, name and type, one per line, in UTF-8.
 * Two schemas with the same bytes read each other's encoded objects.
 */
public final class SchemaDescriptor {
    private SchemaDescriptor() {
    }

    public static byte[] describe(ObjectSchema schema) {
        StringBuilder builder = new StringBuilder(schema.getClass().getName()).append('\n');
        FieldInfo[] fields = schema.fields();
        for (int i = 0; i < fields.length; i++) {
            FieldInfo field = fields[i];
            builder.append(i).append(' ').append(field != null ? field.name : null).append(' ')
                    .append(field != null && field.type != null ? field.type.getTypeName() : null).append('\n');
        }
        return builder.toString().getBytes(Charset.forName("UTF-8"));
    }

    public static byte[] encode(ObjectSchema schema) {
        return describe(schema);
    }

    public static byte[] toBytes(ObjectSchema schema) {
        return describe(schema);
    }

    public static byte[] of(ObjectSchema schema) {
        return describe(schema);
    }
}
