/*
 * Declares no members beyond PaintStyle; serves as a distinct style type.
 */
package unnamed;

public interface CircleStyle extends PaintStyle {
}
