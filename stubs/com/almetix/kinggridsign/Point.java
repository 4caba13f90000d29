// Stand-in for the handwriting SDK's stroke point: a position on the pad and whether a stroke starts there.
package com.almetix.kinggridsign;

public class Point {
    public final float x;
    public final float y;
    public final boolean strokeStart;

    public Point(float x, float y, boolean strokeStart) {
        this.x = x;
        this.y = y;
        this.strokeStart = strokeStart;
    }
}
