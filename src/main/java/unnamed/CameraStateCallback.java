package unnamed;

/** What the liveness camera tells its screen: the camera is open, or it failed with a code. */
public interface CameraStateCallback {
    void onError(int errCode);

    void onCameraReady();
}
