// Stand-in for fastjson's JSONObject: a JSON object as a Map, with typed getters (parsing through Gson).
package com.alibaba.fastjson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A Map over a LinkedHashMap that it owns or wraps. Its typed getters convert through JSON's cast
 * methods, and getJSONObject and getJSONArray store a converted value back under its key so that
 * later reads return the same object.
 */
public class JSONObject extends JSON implements Map<String, Object>, Cloneable, Serializable {

    private final Map<String, Object> map;

    public JSONObject() {
        this.map = new LinkedHashMap<String, Object>();
    }

    public JSONObject(int initialCapacity) {
        this.map = new LinkedHashMap<String, Object>(initialCapacity);
    }

    /**
     * The ordered argument is ignored, and every JSONObject here keeps its keys in insertion
     * order. In fastjson, the default constructor and ordered false use an unordered HashMap
     * instead.
     */
    public JSONObject(boolean ordered) {
        this();
    }

    public JSONObject(Map<String, Object> map) {
        this.map = map != null ? map : new LinkedHashMap<String, Object>();
    }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    public JSONObject fluentPut(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public JSONObject fluentPutAll(Map<? extends String, ?> m) {
        map.putAll(m);
        return this;
    }

    public JSONObject fluentRemove(Object key) {
        map.remove(key);
        return this;
    }

    public JSONObject getJSONObject(String key) {
        Object value = map.get(key);
        JSONObject json = castToJSONObject(value);
        if (json != null && json != value) {
            map.put(key, json);
        }
        return json;
    }

    public JSONArray getJSONArray(String key) {
        Object value = map.get(key);
        JSONArray json = castToJSONArray(value);
        if (json != null && json != value) {
            map.put(key, json);
        }
        return json;
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return castToJavaObject(map.get(key), clazz);
    }

    public String getString(String key) {
        return castToString(map.get(key));
    }

    public Integer getInteger(String key) {
        return castToInt(map.get(key));
    }

    public int getIntValue(String key) {
        Integer value = castToInt(map.get(key));
        return value == null ? 0 : value;
    }

    public Long getLong(String key) {
        return castToLong(map.get(key));
    }

    public long getLongValue(String key) {
        Long value = castToLong(map.get(key));
        return value == null ? 0L : value;
    }

    public Boolean getBoolean(String key) {
        return castToBoolean(map.get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean value = castToBoolean(map.get(key));
        return value != null && value;
    }

    public Double getDouble(String key) {
        return castToDouble(map.get(key));
    }

    public double getDoubleValue(String key) {
        Double value = castToDouble(map.get(key));
        return value == null ? 0d : value;
    }

    public Float getFloat(String key) {
        Double value = castToDouble(map.get(key));
        return value == null ? null : value.floatValue();
    }

    public float getFloatValue(String key) {
        Double value = castToDouble(map.get(key));
        return value == null ? 0f : value.floatValue();
    }

    public BigDecimal getBigDecimal(String key) {
        Object value = map.get(key);
        if (value == null || value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        return new BigDecimal(castToString(value).trim());
    }

    @Override
    public Object clone() {
        return new JSONObject(new LinkedHashMap<String, Object>(map));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Map && map.equals(o));
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
