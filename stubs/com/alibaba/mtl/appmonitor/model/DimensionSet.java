// Stand-in for the monitoring SDK's DimensionSet: the dimensions a monitor point is registered with.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DimensionSet {

    private final List<Dimension> dimensions = new ArrayList<Dimension>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public static DimensionSet create(String[] names) {
        DimensionSet set = new DimensionSet();
        if (names != null) {
            for (String name : names) {
                set.addDimension(name);
            }
        }
        return set;
    }

    public static DimensionSet create(Collection<String> names) {
        return create(names == null ? null : names.toArray(new String[0]));
    }

    public DimensionSet addDimension(Dimension dimension) {
        if (dimension != null && dimension.getName() != null && getDimension(dimension.getName()) == null) {
            dimensions.add(dimension);
        }
        return this;
    }

    public DimensionSet addDimension(String name) {
        return addDimension(new Dimension(name));
    }

    public Dimension getDimension(String name) {
        for (Dimension dimension : dimensions) {
            if (dimension.getName().equals(name)) {
                return dimension;
            }
        }
        return null;
    }

    public List<Dimension> getDimensions() {
        return dimensions;
    }

    /** Whether the values name no dimension outside this set. */
    public boolean valid(DimensionValueSet values) {
        if (values != null) {
            for (String name : values.getMap().keySet()) {
                if (getDimension(name) == null) {
                    return false;
                }
            }
        }
        return true;
    }
}
