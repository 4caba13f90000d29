package unnamed;

/** Something that produces the camera's frames for the recorder's vision extensions. */
public interface FrameSource {
}
