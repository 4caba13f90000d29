// Stand-in for the conference media engine's capture surface helper: no GL thread here; it keeps its name and
// whether it was disposed.
package org.webrtc.mozi;

public class SurfaceTextureHelper {
    private final String threadName;
    private boolean disposed;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, Object sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public String getThreadName() {
        return threadName;
    }

    public synchronized void dispose() {
        disposed = true;
    }

    public synchronized boolean isDisposed() {
        return disposed;
    }
}
