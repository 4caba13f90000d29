package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Plain stand-in for the native face engine (a vision library that is not rebuilt): it checks its
 * input and reports that no face was found, so the callers take their no-face paths.
 */
public final class DefaultFaceEngine implements FaceEngine {
    /** Result code of a call that found no face or was given no usable frame. */
    public static final int RESULT_NO_FACE = -1;
    /** Result code of a call made before init() or after release(). */
    public static final int RESULT_NOT_READY = -2;

    private boolean ready;

    @Override
    public String getEngineName() {
        return "default";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public int init(Context context, Bundle bundle) {
        ready = context != null;
        return ready ? 0 : RESULT_NOT_READY;
    }

    @Override
    public FaceDetectResult detectFace(byte[] frameData, int width, int height, int rotation) {
        return new FaceDetectResult(0f, ready ? RESULT_NO_FACE : RESULT_NOT_READY);
    }

    @Override
    public FaceResult verifyFrame(byte[] frameData, int width, int height, int rotation, byte[] referenceData) {
        return new FaceResult(0f, ready ? RESULT_NO_FACE : RESULT_NOT_READY);
    }

    @Override
    public void release() {
        ready = false;
    }
}
