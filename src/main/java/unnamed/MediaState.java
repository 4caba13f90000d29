package unnamed;

/**
 * The local media of a conference session: whether the mic and the camera are open and which way
 * the camera faces.
 */
public class MediaState {
    /** The camera of the session's client, registered with the client's capturers. */
    public com.alibaba.android.mozisdk.mozi.client.capture.CameraCapture capture;

    public MediaState() {
    }

    public MediaState(com.alibaba.android.mozisdk.mozi.client.MoziClient client) {
        capture = new com.alibaba.android.mozisdk.mozi.client.capture.CameraCapture(client.context);
        client.capturers.put(capture.getSourceName(), capture);
    }

    public boolean micOpen;
    /** The mic's input level (0..100) as the media engine last reported it. */
    public int micVolume;
    public boolean cameraOpen;
    public boolean frontFacing = true;

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public boolean isFrontCamera() {
        return frontFacing;
    }
}
