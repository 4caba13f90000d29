// Stand-in for the beacon library's Identifier: one identifier of a beacon or region, kept as text.
package org.altbeacon.beacon;

public class Identifier {

    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    public static Identifier parse(String value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return new Identifier(value.toLowerCase());
    }

    public static Identifier fromInt(int value) {
        return new Identifier(String.valueOf(value));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && ((Identifier) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
