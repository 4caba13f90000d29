// Stand-in for the monitoring SDK's Measure: one named measure of a monitor point, with its valid range.
package com.alibaba.mtl.appmonitor.model;

public class Measure {

    private final String name;
    private final Double constantValue;
    private Double min;
    private Double max;

    public Measure(String name) {
        this(name, null);
    }

    public Measure(String name, Double constantValue) {
        this.name = name;
        this.constantValue = constantValue;
    }

    public void setRange(Double min, Double max) {
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }

    public Double getConstantValue() {
        return constantValue;
    }

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    /** Whether the value lies within the range (a missing bound holds any value). */
    public boolean valid(MeasureValue value) {
        if (value == null) {
            return true;
        }
        double v = value.getValue();
        return (min == null || v >= min) && (max == null || v <= max);
    }
}
