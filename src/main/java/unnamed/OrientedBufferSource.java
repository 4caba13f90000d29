/*
 * Frame source that supplies a buffer consumer and accepts the device orientation.
 */
package unnamed;

public interface OrientedBufferSource extends FrameSource {
    BufferConsumer getBufferConsumer();
    @Deprecated
    void close();
    void setDeviceOrientation(int orientation);
}
