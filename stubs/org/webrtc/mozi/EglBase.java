// Stand-in for the conference media engine's EGL wrapper (no GPU here): a context is a plain token, a surface
// keeps the size it was made with and only counts its buffer swaps.
package org.webrtc.mozi;

public class EglBase {
    /** The shared GL context that renderers draw with. */
    public interface Context {
    }

    private final Context context = new Context() {
    };
    private int width;
    private int height;
    private int swaps;

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    /** Takes a drawing surface of the given size. */
    public void createSurface(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int surfaceWidth() {
        return width;
    }

    public int surfaceHeight() {
        return height;
    }

    public void swapBuffers() {
        swaps++;
    }

    public int getSwapCount() {
        return swaps;
    }

    public void release() {
        width = 0;
        height = 0;
    }
}
