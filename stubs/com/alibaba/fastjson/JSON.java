// Stand-in for fastjson's JSON: parses and writes JSON text through Gson (a served library).
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Parses text with Gson's lenient reader into nested JSONObject, JSONArray, String, Boolean, null
 * and number values, and binds or writes beans through one shared Gson instance. JSONObject and
 * JSONArray hold the parsed trees and read their members back through the static cast methods
 * here. Unlike fastjson, beans are mapped through Gson, so the field-based binding and default
 * adapters below shape every bean conversion.
 */
public abstract class JSON {

    /** Binds beans by their fields; a field's {@link JSONField} name replaces its own. */
    static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    JSONField field = f.getAnnotation(JSONField.class);
                    return field != null && field.name().length() > 0 ? field.name() : f.getName();
                }
            })
            .registerTypeAdapter(JSONObject.class, new TreeAdapter<JSONObject>())
            .registerTypeAdapter(JSONArray.class, new TreeAdapter<JSONArray>())
            .create();

    public static Object parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            return readValue(reader);
        } catch (IOException | IllegalStateException | NumberFormatException e) {
            throw new JSONException("can't parse JSON: " + e.getMessage(), e);
        }
    }

    public static JSONObject parseObject(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("not a JSON object: " + text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, Type type) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public static JSONArray parseArray(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        JSONArray array = parseArray(text);
        return array == null ? null : array.toJavaList(clazz);
    }

    /**
     * Types with no adapter registered go through Gson's defaults, so a Date is written as
     * formatted text, where fastjson writes its milliseconds as a number.
     */
    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    /** The JSONObject, JSONArray or plain value that stands for the object. */
    public static Object toJSON(Object object) {
        if (object == null || object instanceof JSON || object instanceof String || object instanceof Number
                || object instanceof Boolean || object instanceof Character) {
            return object;
        }
        if (object instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) object).entrySet()) {
                json.put(String.valueOf(e.getKey()), toJSON(e.getValue()));
            }
            return json;
        }
        if (object instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) object) {
                array.add(toJSON(item));
            }
            return array;
        }
        if (object.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0, n = Array.getLength(object); i < n; i++) {
                array.add(toJSON(Array.get(object, i)));
            }
            return array;
        }
        if (object instanceof Enum) {
            return ((Enum<?>) object).name();
        }
        // A bean becomes a tree by writing it with Gson and parsing the text back. Its numbers are
        // therefore re-read by toNumber: a double field holding 1.5 comes back as BigDecimal 1.5,
        // where fastjson's toJSON keeps the Double.
        return parse(toJSONString(object));
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return json == null ? null : parseObject(json.toJSONString(), clazz);
    }

    public String toJSONString() {
        return toJSONString(this);
    }

    public <T> T toJavaObject(Class<T> clazz) {
        return toJavaObject(this, clazz);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    static Object readValue(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_OBJECT:
                JSONObject object = new JSONObject();
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    object.put(name, readValue(in));
                }
                in.endObject();
                return object;
            case BEGIN_ARRAY:
                JSONArray array = new JSONArray();
                in.beginArray();
                while (in.hasNext()) {
                    array.add(readValue(in));
                }
                in.endArray();
                return array;
            case NUMBER:
                return toNumber(in.nextString());
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                return in.nextString();
        }
    }

    /** Integral text as Integer, Long or BigInteger by size; any other as BigDecimal. */
    static Number toNumber(String text) {
        if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
            BigInteger value = new BigInteger(text);
            if (value.bitLength() < 32) {
                return value.intValue();
            }
            return value.bitLength() < 64 ? (Number) value.longValue() : value;
        }
        return new BigDecimal(text);
    }

    static void writeValue(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getValue() != null) {
                    out.name(String.valueOf(e.getKey()));
                    writeValue(out, e.getValue());
                }
            }
            out.endObject();
        } else if (value instanceof Collection) {
            out.beginArray();
            for (Object item : (Collection<?>) value) {
                writeValue(out, item);
            }
            out.endArray();
        } else if (value instanceof String || value instanceof Character) {
            out.value(value.toString());
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else if (value instanceof Number) {
            out.value((Number) value);
        } else {
            GSON.toJson(value, value.getClass(), out);
        }
    }

    /** Reads and writes JSONObject and JSONArray values inside beans that Gson binds. */
    static final class TreeAdapter<T extends JSON> extends TypeAdapter<T> {

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            writeValue(out, value);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T read(JsonReader in) throws IOException {
            return (T) readValue(in);
        }
    }

    static String castToString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Map || value instanceof Collection) {
            return toJSONString(value);
        }
        return value.toString();
    }

    private static String numberText(Object value) {
        if (value instanceof String) {
            String text = ((String) value).trim();
            return text.length() == 0 || "null".equalsIgnoreCase(text) ? null : text;
        }
        return null;
    }

    static Integer castToInt(Object value) {
        if (value == null || value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        String text = numberText(value);
        if (text == null) {
            if (value instanceof String) {
                return null;
            }
            throw new JSONException("can't cast to int: " + value);
        }
        try {
            return text.indexOf('.') >= 0 ? new BigDecimal(text).intValue() : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new JSONException("can't cast to int: " + value, e);
        }
    }

    static Long castToLong(Object value) {
        if (value == null || value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        String text = numberText(value);
        if (text == null) {
            if (value instanceof String) {
                return null;
            }
            throw new JSONException("can't cast to long: " + value);
        }
        try {
            return text.indexOf('.') >= 0 ? new BigDecimal(text).longValue() : Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new JSONException("can't cast to long: " + value, e);
        }
    }

    static Double castToDouble(Object value) {
        if (value == null || value instanceof Double) {
            return (Double) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1d : 0d;
        }
        String text = numberText(value);
        if (text == null) {
            if (value instanceof String) {
                return null;
            }
            throw new JSONException("can't cast to double: " + value);
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new JSONException("can't cast to double: " + value, e);
        }
    }

    static Boolean castToBoolean(Object value) {
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.length() == 0 || "null".equalsIgnoreCase(text)) {
                return null;
            }
            if ("true".equalsIgnoreCase(text) || "1".equals(text) || "Y".equalsIgnoreCase(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text) || "N".equalsIgnoreCase(text)) {
                return Boolean.FALSE;
            }
        }
        throw new JSONException("can't cast to boolean: " + value);
    }

    static JSONObject castToJSONObject(Object value) {
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return parseObject((String) value);
        }
        Object json = toJSON(value);
        if (json instanceof JSONObject) {
            return (JSONObject) json;
        }
        throw new JSONException("not a JSON object: " + value);
    }

    static JSONArray castToJSONArray(Object value) {
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            return parseArray((String) value);
        }
        Object json = toJSON(value);
        if (json instanceof JSONArray) {
            return (JSONArray) json;
        }
        throw new JSONException("not a JSON array: " + value);
    }

    @SuppressWarnings("unchecked")
    static <T> T castToJavaObject(Object value, Class<T> clazz) {
        if (value == null || clazz.isInstance(value)) {
            return (T) value;
        }
        if (clazz == String.class) {
            return (T) castToString(value);
        }
        if (clazz == Integer.class || clazz == int.class) {
            return (T) castToInt(value);
        }
        if (clazz == Long.class || clazz == long.class) {
            return (T) castToLong(value);
        }
        if (clazz == Double.class || clazz == double.class) {
            return (T) castToDouble(value);
        }
        if (clazz == Boolean.class || clazz == boolean.class) {
            return (T) castToBoolean(value);
        }
        String text = value instanceof String ? (String) value : toJSONString(value);
        return parseObject(text, clazz);
    }
}
