/*
 * Paint style that also exposes an end point through getToX and getToY.
 */
package unnamed;

public interface LineStyle extends PaintStyle {
    float getToX();
    float getToY();
}
