// Stand-in for the document model's path of timed points (x, y, time triples); it hands out its points.
package com.taobao.tixel.dom.nle.impl.canvas;

import unnamed.PropertySource;

public class TimedPointPath2D implements PropertySource {
    private final float[] points;

    public TimedPointPath2D(float[] points) {
        this.points = points;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObjectProperty(int propertyName) {
        return (T) points;
    }
}
