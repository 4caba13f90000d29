// Stand-in for the screen projection SDK's native sender (its library and the projectors it talks to can't be had):
// the projector at the code or address that it is given accepts the connection, told through the callback on the
// main thread after the call has returned, and takes the frames handed to it (counted) until the capture stops.
package ali.mmpc.pwp;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

public class PwpClientNative {
    private static String nativeLogPath;

    private final LogCallback logCallback;
    private final PwpClientCallback callback;
    private final int screenWidth;
    private final int screenHeight;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean capturing;
    private String target;
    private long frames;
    private RenderLayout peerLayout;

    public PwpClientNative(LogCallback logCallback, PwpClientCallback callback, int screenWidth, int screenHeight) {
        this.logCallback = logCallback;
        this.callback = callback;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public static void enableMmpcNativeLog(String path) {
        nativeLogPath = path;
    }

    public static String getNativeLogPath() {
        return nativeLogPath;
    }

    /** Connects to the projector of the code (or address) and sends to it; 0 when the request is taken. */
    public synchronized int startScreenCapture(boolean byIp, String verfCode, int adaptionStrategy, int codecType,
                                               int width, int height, int minBitRate, int startBitRate, int maxBitRate,
                                               int maxFrameRate, boolean hbTimeoutReconnect, boolean networkInfoConfig,
                                               NetworkInfo networkInfo) {
        if (verfCode == null || verfCode.isEmpty() || width <= 0 || height <= 0) {
            return -1;
        }
        capturing = true;
        target = verfCode;
        frames = 0;
        log("start capture to " + verfCode + " " + width + "x" + height);
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (PwpClientNative.this) {
                    if (!capturing) {
                        return;
                    }
                }
                if (callback != null) {
                    callback.onAcceptProjection();
                }
            }
        });
        return 0;
    }

    public synchronized int stopScreenCapture() {
        boolean was = capturing;
        capturing = false;
        log("stop capture to " + target + " after " + frames + " frames");
        return was ? 0 : -1;
    }

    public synchronized void onCapturedScreenFrame(byte[] bytes, int len, int width, int height, int pixFmt) {
        if (capturing && bytes != null && len > 0) {
            frames++;
        }
    }

    public synchronized void onCapturedScreenEncodedFrame(ByteBuffer frame, int size, boolean keyFrame) {
        if (capturing && frame != null && size > 0) {
            frames++;
        }
    }

    public synchronized int changePeerRenderLayout(RenderLayout layout) {
        if (layout == null) {
            return -1;
        }
        peerLayout = layout;
        return 0;
    }

    public synchronized long getFrameCount() {
        return frames;
    }

    private void log(String message) {
        if (logCallback != null) {
            logCallback.LogPrint(LogCallback.LogLevel.LOG_LEVEL_DEBUG, "mmpc_pwp_native", message);
        }
    }
}
