package unnamed;

/** Takes the camera's preview buffers (the recorder adds it as a camera preview receiver). */
public interface BufferConsumer {
}
