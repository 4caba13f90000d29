/*
 * Mutable holder of weight, width, height, offset and lastIndex; lastIndex starts at -1 and the
 * rest start at 0.
 */
package unnamed;

public final class MeasureInfo {
    public double weight;
    public int width;
    public int height;
    public int offset = 0;
    public int lastIndex = -1;
}
