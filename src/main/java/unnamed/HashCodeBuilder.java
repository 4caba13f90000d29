/*
 * Folds values into total: each append multiplies it by 37 and adds the value's hash, starting
 * from 17. append(Object) picks the path by runtime type. Primitive arrays fold element by
 * element, object arrays recurse through append(Object[]) so nested arrays are walked, other
 * objects add hashCode, and null only multiplies. All math is int and wraps on overflow, and the
 * order of appends changes the result.
 */
package unnamed;

import com.pnf.dex2jar9;

/**
 * Builds a hash code by combining appended values, starting at 17 and
 * multiplying by 37 for each value.
 */
public final class HashCodeBuilder {
    private final int multiplier;
    /**
     * Running hash; hashCode returns it without changing it, so more appends may follow.
     */
    int total = 0;

    public HashCodeBuilder() {
        multiplier = 37;
        total = 17;
    }

    private HashCodeBuilder appendLong(final long value) {
        // Folds a long into an int by XOR with its upper half. For example, 1L<<32 gives 1 after
        // the cast, the same as a plain 1.
        this.total = this.total * multiplier + (int) (value ^ (value >> 32));
        return this;
    }

    /**
     * Appends the hash code of an object; arrays are appended element by element.
     *
     * @param object
     *            the Object to add to the <code>hashCode</code>
     * @return <code>this</code>
     */
    public final HashCodeBuilder append(final Object object) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if (object == null) {
            // null still multiplies, so append(null) on a fresh builder gives 17*37 = 629 instead
            // of leaving 17.
            this.total *= this.multiplier;
        } else {
            if (object.getClass().isArray()) {
                // 'Switch' on type of array, to dispatch to the correct handler
                // This handles multidimensional arrays
                if (object instanceof long[]) {
                    long[] array = (long[]) object;
                    if (array == null) {
                        this.total *= this.multiplier;
                    } else {
                        for (int i = 0; i < array.length; i++) {
                            appendLong(array[i]);
                        }
                    }
                } else if (object instanceof int[]) {
                    int[] array = (int[]) object;
                    if (array == null) {
                        this.total *= this.multiplier;
                    } else {
                        for (int i = 0; i < array.length; i++) {
                            // Example: a fresh builder given int[]{1, 2} gives 17*37+1 = 630, then
                            // 630*37+2 = 23312. An empty array leaves the total unchanged.
                            this.total = this.total * this.multiplier + array[i];
                        }
                    }
                } else if (object instanceof short[]) {
                    short[] array = (short[]) object;
                    if (array == null) {
                        this.total *= this.multiplier;
                    } else {
                        for (int i = 0; i < array.length; i++) {
                            this.total = this.total * this.multiplier + array[i];
                        }
                    }
                } else if (object instanceof char[]) {
                    char[] array = (char[]) object;
                    if (array == null) {
                        this.total *= this.multiplier;
                    } else {
                        for (int i = 0; i < array.length; i++) {
                            this.total = this.total * this.multiplier + array[i];
                        }
                    }
                } else if (object instanceof byte[]) {
                    byte[] array = (byte[]) object;
                    if (array == null) {
                        this.total *= this.multiplier;
                    } else {
                        for (int i = 0; i < array.length; i++) {
                            this.total = this.total * this.multiplier + array[i];
                        }
                    }
                } else if (object instanceof double[]) {
                    double[] array = (double[]) object;
                    if (array == null) {
                        this.total *= this.multiplier;
                    } else {
                        for (int i = 0; i < array.length; i++) {
                            // Doubles are hashed by their raw bit pattern, so 0.0 and -0.0 hash
                            // differently.
                            appendLong(Double.doubleToLongBits(array[i]));
                        }
                    }
                } else if (object instanceof float[]) {
                    float[] array = (float[]) object;
                    if (array == null) {
                        this.total *= this.multiplier;
                    } else {
                        for (int i = 0; i < array.length; i++) {
                            // Floats are hashed by their int bit pattern.
                            this.total = this.total * this.multiplier + Float.floatToIntBits(array[i]);
                        }
                    }
                } else if (object instanceof boolean[]) {
                    boolean[] array = (boolean[]) object;
                    if (array == null) {
                        this.total *= this.multiplier;
                    } else {
                        for (int i = 0; i < array.length; i++) {
                            // true adds 0 and false adds 1.
                            this.total = this.total * this.multiplier + (array[i] ? 0 : 1);
                        }
                    }
                } else {
                    // Not an array of primitives
                    append((Object[]) object);
                }
            } else {
                // Example: appending "a", whose hashCode is 97, to a fresh builder gives 17*37+97
                // = 726.
                this.total = this.total * this.multiplier + object.hashCode();
            }
        }
        return this;
    }

    /**
     * <p>
     * Append a <code>hashCode</code> for an array.
     * </p>
     *
     * @param array
     *            the array to add to the <code>hashCode</code>
     * @return this
     */
    public final HashCodeBuilder append(final Object[] array) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        if (array == null) {
            this.total *= this.multiplier;
        } else {
            // Each element goes through append(Object), so nested primitive arrays still take
            // their element-wise path.
            for (int i = 0; i < array.length; i++) {
                append(array[i]);
            }
        }
        return this;
    }

    /**
     * <p>
     * Return the computed <code>hashCode</code>.
     * </p>
     *
     * @return <code>hashCode</code> based on the fields appended
     */
    @Override
    public final int hashCode() {
        return this.total;
    }
}
