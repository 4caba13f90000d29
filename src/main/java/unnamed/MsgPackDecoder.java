/*
 * Turns the generic values read by MsgPackReader (Integer, Byte, Short, Long, byte[], Object[],
 * HashMap and so on) into the Java types a caller asks for. fromBytes reads one value and hands it
 * to convertType, which splits plain classes from List or Map parameterized types. convertValue
 * handles scalars, arrays and MsgPackDecodable beans, and convertBean recurses into convertList,
 * convertMap and convertValue for each field. Generic type arguments must be plain classes, so
 * nested generics are refused or fail their casts.
 */
package unnamed;

import com.laiwang.idl.msgpacklite.MessageException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MsgPackDecoder {

    /**
     * 解码数据反序列化数据
     * @param clzz 数据类型Class
     * @param bytes byte数据
     * @return 反序列化后的数据
     */
    public static Object fromBytes(Class<?> clzz, byte[] bytes){
        // Any exception, from a malformed stream or a failed conversion, is printed and swallowed,
        // so a null result means either nil or an error; the stream is closed in every case.
        Object ret = null;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        try {
            @SuppressWarnings("resource")
            MsgPackReader reader = new MsgPackReader(new ByteInputWrapper(
                    byteArrayInputStream, bytes.length));
            // Only the first value in bytes is read; any trailing bytes are ignored.
            ret = convertType(clzz, reader.readValue());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                byteArrayInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * convert base type
     */
    public static Object convertValue(Class<?> clazz, Object msgpackObject) throws Exception {
        // Nil converts to null for every target class, primitive ones included.
        if (msgpackObject == null) {
            return null;
        }

        if (clazz.isArray()) {
            Class<?> componentClazz = clazz.getComponentType();
            // A RAW value arrives as byte[], so a byte[] target takes it unchanged.
            if (componentClazz.isPrimitive() && msgpackObject.getClass().getComponentType().isPrimitive()) {
                return msgpackObject;
            }
            if (!msgpackObject.getClass().isArray()) {
                throw new MessageException("object not Array " + msgpackObject.getClass() + ", need:"
                        + componentClazz);
            }

            // Element-wise rebuild: an Object[] of Integer read for an int[] target becomes a new
            // int[] with each element converted recursively.
            int count = Array.getLength(msgpackObject);
            Object array = Array.newInstance(componentClazz, count);
            for (int i = 0; i < count; i++) {
                Array.set(array, i, convertValue(componentClazz, Array.get(msgpackObject, i)));
            }
            return array;
        } else if (MsgPackDecodable.class.isAssignableFrom(clazz)) {
            return convertBean(clazz, msgpackObject);
        } else if (clazz == String.class) {
            // RAW bytes are decoded as UTF-8; a value that is not byte[] falls through and is
            // returned unchanged.
            if (msgpackObject instanceof byte[]) {
                return new String((byte[]) msgpackObject, "UTF-8");
            }
        } else if (clazz == List.class || clazz == Map.class) {
            // List and Map targets are refused here because a bare Class carries no element types;
            // convertType and convertBean handle them through their ParameterizedType.
            throw new MessageException("object can not be nest list & map:" + clazz);
        } else if (msgpackObject.getClass() == clazz) {
            return msgpackObject;
        } else {
            // Numbers are narrowed or widened to the target, e.g. the reader yields Integer 200
            // for 0xcc 0xc8 and a Long target gets 200L; a Date target takes the number as epoch
            // milliseconds.
            if (msgpackObject instanceof Number) {
                Number number = (Number) msgpackObject;
                if (clazz == Integer.class || clazz == Integer.TYPE) {
                    return number.intValue();
                } else if (clazz == Long.class || clazz == Long.TYPE) {
                    return number.longValue();
                } else if (clazz == Short.class || clazz == Short.TYPE) {
                    return number.shortValue();
                } else if (clazz == Float.class || clazz == Float.TYPE) {
                    return number.floatValue();
                } else if (clazz == Double.class || clazz == Double.TYPE) {
                    return number.doubleValue();
                } else if (clazz == Byte.class || clazz == Byte.TYPE) {
                    return number.byteValue();
                } else if (clazz == Date.class) {
                    return new Date(number.longValue());
                } else if (clazz.isEnum()) {
                    // Enum targets must declare a static get(int), found by reflection; without it
                    // NoSuchMethodException is thrown.
                    return clazz.getMethod("get", int.class).invoke(null, number.intValue());
                }
            }
        }
        // Anything unmatched, such as a Boolean or a number whose target is none of the listed
        // types, is returned as read.
        return msgpackObject;
    }

    /**
     * Builds an ArrayList from the reader's Object[], converting each element to componentClazz;
     * null stays null and a non-array is rejected.
     */
    private static Object convertList(Class<?> componentClazz, Object msgpackObject) throws Exception {
        if (msgpackObject == null) {
            return null;
        } else if (!msgpackObject.getClass().isArray()) {
            throw new MessageException("object not Array " + msgpackObject.getClass() + ", need:" + componentClazz);
        }
        List<Object> list = new ArrayList<Object>();
        int count = Array.getLength(msgpackObject);
        for (int i = 0; i < count; i++) {
            Object item = convertValue(componentClazz, Array.get(msgpackObject, i));
            list.add(item);
        }
        return list;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object convertMap(Class<?> keyClazz, Class<?> valueClazz, Object msgpackObject) throws Exception {
        // Keys and values are converted independently into a new HashMap; if two keys convert to
        // equal values, the later entry in iteration order wins.
        if (msgpackObject == null) {
            return null;
        }
        Map newMapObject = new HashMap();
        Map origMapObject = (Map) msgpackObject;
        for (Object entry : origMapObject.entrySet()) {
            Map.Entry kv = (Map.Entry) entry;
            Object newKey = convertValue(keyClazz, kv.getKey());
            Object newValue = convertValue(valueClazz, kv.getValue());
            newMapObject.put(newKey, newValue);
        }
        return newMapObject;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static Object convertBean(Class<?> clazz, Object msgpackObject) throws Exception {
        // Beans arrive as maps from field index to value, the shape MsgPackWriter produces for
        // them.
        if (!(msgpackObject instanceof Map)) {
            throw new MessageException("object not Map " + msgpackObject.getClass() + ", need:" + clazz);
        }
        // The bean class needs an accessible no-argument constructor; the schema supplies each
        // field's index, class and generic type.
        Object newObject = clazz.newInstance();
        MessageMeta.MessageSchema meta = MessageMeta.parseClass(clazz);
        Map<Object, Object> values = (Map) msgpackObject;
        for (FieldDescriptor field : meta.fields) {
            // Fields absent from the map or read as nil are skipped, leaving whatever the
            // constructor set.
            Object fieldValue = values.get(field.index);
            if (fieldValue == null) {
                continue;
            }

            Class<?> fieldClazz = field.type;
            // A Map field whose value is not a Map falls to convertValue, which rejects Map.class
            // with MessageException.
            if (fieldClazz == Map.class && fieldValue instanceof Map) {
                ParameterizedType pt = (ParameterizedType) field.genericType;
                fieldValue = convertMap((Class<?>) pt.getActualTypeArguments()[0], (Class<?>) pt.getActualTypeArguments()[1],
                        fieldValue);
            } else if (fieldClazz == List.class) {
                ParameterizedType pt = (ParameterizedType) field.genericType;
                // A List field takes its element class from the declared generic type, e.g.
                // List<String> turns an Object[] of byte[] into Strings.
                fieldValue = convertList((Class<?>) pt.getActualTypeArguments()[0], fieldValue);
            } else {
                fieldValue = convertValue(fieldClazz, fieldValue);
            }

            // A failing decode is printed and skipped so later fields are still set; conversion
            // errors above are not caught here and abort the whole bean.
            try{
                ((MsgPackDecodable) newObject).decode(field.index, fieldValue);
            } catch (Exception e) {
                System.out.println("set feild fail:" + e.getMessage());
            }
        }
        return newObject;
    }

    public static Object[] convertArguments(Type[] types, Object[] msgpackObjects) throws Exception {
        // Positional conversion: types[i] converts msgpackObjects[i], and a length mismatch is
        // rejected before any work.
        if (types.length != msgpackObjects.length) {
            throw new MessageException("types num is not match values");
        }
        List<Object> parameters = new ArrayList<Object>(types.length);
        for (int i = 0; i < types.length; i++) {
            parameters.add(convertType(types[i], msgpackObjects[i]));
        }
        return parameters.toArray();
    }

    public static Object convertType(Type t, Object msgpackObject) throws Exception {
        // A Class goes to convertValue, List<X> and Map<K,V> to their helpers, and any other form
        // such as Set<X>, a type variable or a wildcard throws MessageException.
        if (t instanceof Class) {
            return convertValue((Class<?>) t, msgpackObject);
        } else if (t instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) t;
            Type raw = pt.getRawType();
            if (raw instanceof Class) {
                Class<?> rawClass = (Class<?>) raw;
                if (rawClass == List.class) {
                    return convertList((Class<?>) pt.getActualTypeArguments()[0], msgpackObject);
                }
                if (rawClass == Map.class) {
                    return convertMap((Class<?>) pt.getActualTypeArguments()[0], (Class<?>) pt.getActualTypeArguments()[1],
                            msgpackObject);
                }
            }
            throw new MessageException("type can not be nest generic type");
        } else {
            throw new MessageException("type forbbinden :" + t);
        }
    }
}
