// Stand-in for the document model's number with a unit, which a property read fills in.
package com.taobao.tixel.dom.value;

public class UnitFloat {
    public static final int UNIT_NONE = 0;
    public static final int UNIT_PERCENT = 1;
    public static final int UNIT_PIXEL = 2;

    public float value;
    public int unit;

    public void set(float value, int unit) {
        this.value = value;
        this.unit = unit;
    }
}
