package unnamed;

/**
 * The local media of a conference session: whether the mic and the camera are open and which way
 * the camera faces.
 */
public class MediaState {
    public boolean micOpen;
    public boolean cameraOpen;
    public boolean frontFacing = true;

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public boolean isFrontCamera() {
        return frontFacing;
    }
}
