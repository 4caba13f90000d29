/*
 * Rounds value up to a multiple of a power-of-two align, e.g. 13 with align 8 gives 16.
 */
package unnamed;

public final class Alignment {
    public static int alignUp(int value, int align) {
        return (value + (align - 1)) & ~(align - 1);
    }
}
