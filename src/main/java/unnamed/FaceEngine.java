/*
 * Declares a face engine: name, version, setup from Context and Bundle, per-frame detection,
 * verification against reference bytes, release.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface FaceEngine {
    String getEngineName();

    int getVersion();

    int init(Context context, Bundle bundle);

    FaceDetectResult detectFace(byte[] frameData, int width, int height, int rotation);

    FaceResult verifyFrame(byte[] frameData, int width, int height, int rotation, byte[] referenceData);

    void release();
}
