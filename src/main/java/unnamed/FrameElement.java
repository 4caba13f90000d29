/*
 * Element with a position and a size, read as floats.
 */
package unnamed;

public interface FrameElement extends Element {

	float getX();
	float getY();

	float getWidth();
	float getHeight();
}
