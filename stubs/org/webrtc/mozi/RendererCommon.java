// Stand-in for the conference media engine's renderer helpers: the scaling types and the render events.
package org.webrtc.mozi;

public class RendererCommon {
    /** How a frame fills its view. */
    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }

    /** What a renderer tells of the frames it draws. */
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
