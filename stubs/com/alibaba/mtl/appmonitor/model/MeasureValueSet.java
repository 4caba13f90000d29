// Stand-in for the monitoring SDK's MeasureValueSet: the measure values of one committed record.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {

    private final Map<String, MeasureValue> map = new LinkedHashMap<String, MeasureValue>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public static MeasureValueSet create(Map<String, Double> values) {
        MeasureValueSet set = new MeasureValueSet();
        if (values != null) {
            for (Map.Entry<String, Double> e : values.entrySet()) {
                if (e.getValue() != null) {
                    set.setValue(e.getKey(), e.getValue());
                }
            }
        }
        return set;
    }

    /** Values that parse as numbers; the others are left out. */
    public static MeasureValueSet fromStringMap(Map<String, String> values) {
        MeasureValueSet set = new MeasureValueSet();
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                try {
                    set.setValue(e.getKey(), Double.parseDouble(e.getValue()));
                } catch (NumberFormatException | NullPointerException ignored) {
                    // not a measure value
                }
            }
        }
        return set;
    }

    public MeasureValueSet setValue(String name, double value) {
        map.put(name, MeasureValue.create(value));
        return this;
    }

    public MeasureValueSet setValue(String name, MeasureValue value) {
        map.put(name, value);
        return this;
    }

    public MeasureValue getValue(String name) {
        return map.get(name);
    }

    public boolean containValue(String name) {
        return map.containsKey(name);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public Map<String, MeasureValue> getMap() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
