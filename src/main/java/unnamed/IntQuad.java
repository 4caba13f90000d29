/*
 * Mutable holder of exactly four ints in a fixed array.
 */
package unnamed;

public final class IntQuad {
    public final int[] value = new int[4];
}
