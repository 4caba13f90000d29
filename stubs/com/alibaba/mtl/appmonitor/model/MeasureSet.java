// Stand-in for the monitoring SDK's MeasureSet: the measures a monitor point is registered with.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MeasureSet {

    private final List<Measure> measures = new ArrayList<Measure>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public static MeasureSet create(String[] names) {
        MeasureSet set = new MeasureSet();
        if (names != null) {
            for (String name : names) {
                set.addMeasure(name);
            }
        }
        return set;
    }

    public static MeasureSet create(Collection<String> names) {
        return create(names == null ? null : names.toArray(new String[0]));
    }

    public MeasureSet addMeasure(Measure measure) {
        if (measure != null && measure.getName() != null && getMeasure(measure.getName()) == null) {
            measures.add(measure);
        }
        return this;
    }

    public MeasureSet addMeasure(String name) {
        return addMeasure(new Measure(name));
    }

    public Measure getMeasure(String name) {
        for (Measure measure : measures) {
            if (measure.getName().equals(name)) {
                return measure;
            }
        }
        return null;
    }

    public List<Measure> getMeasures() {
        return measures;
    }

    /** Whether every value names a measure of this set and lies in its range. */
    public boolean valid(MeasureValueSet values) {
        if (values != null) {
            for (Map.Entry<String, MeasureValue> e : values.getMap().entrySet()) {
                Measure measure = getMeasure(e.getKey());
                if (measure == null || !measure.valid(e.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }
}
