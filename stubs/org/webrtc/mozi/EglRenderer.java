// Stand-in for the conference media engine's EGL frame renderer (no GPU here): it hands each frame to its
// interceptor, which may take it, and otherwise counts it as drawn, keeping the frame's size (f, g).
package org.webrtc.mozi;

public class EglRenderer {
    /** Sees each frame before it is drawn; true takes the frame, which is then not drawn. */
    public interface RenderInterceptor {
        boolean intercept(VideoFrame frame, EglBase eglBase);
    }

    /** The width and height of the last frame drawn. */
    public int f;
    public int g;
    private RenderInterceptor interceptor;
    private EglBase eglBase;
    private int framesDrawn;

    public void setRenderInterceptor(RenderInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void init(EglBase.Context context) {
        eglBase = EglBase.create();
    }

    /** Draws the frame unless the interceptor takes it; tells whether it was drawn. */
    public boolean renderFrame(VideoFrame frame, int surfaceWidth, int surfaceHeight) {
        if (eglBase == null || frame == null) {
            return false;
        }
        eglBase.createSurface(surfaceWidth, surfaceHeight);
        if (interceptor != null && interceptor.intercept(frame, eglBase)) {
            return false;
        }
        f = frame.getRotatedWidth();
        g = frame.getRotatedHeight();
        eglBase.swapBuffers();
        framesDrawn++;
        return true;
    }

    public int getFramesDrawn() {
        return framesDrawn;
    }

    /** Forgets the image shown. */
    public void clearImage() {
        f = 0;
        g = 0;
    }

    public void release() {
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
    }
}
