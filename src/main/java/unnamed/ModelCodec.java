/*
 * Encodes a model with a schema made by the factory into a UTF-8 JSON object holding the schema's
 * descriptor as text and the encoded value. Decoding parses that object, compares the stored
 * descriptor with the current schema's, and only then asks the schema to rebuild the model. Each
 * call creates its own schema from the factory.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Writes a model to bytes for the disk cache and reads it back, through the model's schema. The
 * bytes are JSON: the schema's descriptor and the encoded object. Bytes written by another schema
 * are refused.
 */
public final class ModelCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Untyped numbers come back as Long when whole and as Double otherwise, so a stored 42 decodes
     * as 42L, not 42.0.
     */
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private ModelCodec() {
    }

    public static byte[] encode(Object model, Schema.SchemaFactory factory) {
        ObjectSchema schema = (ObjectSchema) factory.create();
        JsonObject json = new JsonObject();
        json.addProperty("schema", new String(schema.descriptorBytes(), UTF8));
        json.add("value", GSON.toJsonTree(schema.encodeObject(model)));
        return GSON.toJson(json).getBytes(UTF8);
    }

    @SuppressWarnings("unchecked")
    public static <T> T decode(byte[] bytes, Class<T> type, boolean lazy, Schema.SchemaFactory factory) throws IOException {
        // Null or empty bytes decode to null rather than failing.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ObjectSchema schema = (ObjectSchema) factory.create();
        JsonObject json;
        try {
            json = JsonParser.parseString(new String(bytes, UTF8)).getAsJsonObject();
        } catch (RuntimeException e) {
            // Text that isn't a JSON object also ends here, as getAsJsonObject throws.
            throw new IOException("not a cached model", e);
        }
        // A missing schema key gives null, which never equals a non-null descriptor, so such bytes
        // are refused.
        byte[] written = json.has("schema") ? json.get("schema").getAsString().getBytes(UTF8) : null;
        if (!Arrays.equals(written, schema.descriptorBytes())) {
            throw new IOException("cached by another schema");
        }
        Object encoded = GSON.fromJson(json.get("value"), Object.class);
        // The cast is unchecked; a mismatched type fails only where the caller uses the result.
        return (T) schema.decodeObject(encoded, lazy);
    }
}
