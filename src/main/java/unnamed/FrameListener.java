/*
 * Callback handed a FrameProvider from which the frame can be read.
 */
package unnamed;

public interface FrameListener {

    void onFrame(FrameProvider provider);

}
