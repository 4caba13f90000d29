/*
 * Links screen projection between the capture client singleton and the conference projection
 * interface. The constructor registers itself as the capture client's listener. It sets up display
 * size, density, projection service and frame buffer only while the client is uninitialised.
 * stopProjection tears the capture side down, returns it to uninitialised, then stops the
 * conference side. startScreenCapture and startProjection forward to the conference interface;
 * when it is null they report -2 to the listener set through setProjectionListener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.projection.MediaProjectionManager;
import android.view.Display;

import com.alibaba.android.projection.manager.CaptureClient;
import com.alibaba.dingtalk.telebase.TelConfProjectionInterface;
import com.alibaba.dingtalk.telebase.listener.OnVideoProjectionListener;

import java.nio.ByteBuffer;

/**
 * Online projection sdk call back manager
 */
public final class OnlineProjectionManager implements CaptureClient.Listener {

    /**
     * {@link TelConfProjectionInterface}
     */
    public TelConfProjectionInterface telConfInterface = null;

    /**
     * Shared singleton, so fields written here are seen by every other holder of the client.
     */
    private CaptureClient captureClient = null;

    /**
     * Kept locally so errors can still be reported while the conference interface is null;
     * setProjectionListener also hands it to that interface.
     */
    OnVideoProjectionListener projectionListener;

    public OnlineProjectionManager(Context context, Display display) {
        this.telConfInterface = TelConfProjectionInterface.getInstance();
        captureClient = CaptureClient.getInstance();
        // Replaces any listener set earlier on the shared client, so the most recently constructed
        // manager receives its callbacks.
        captureClient.listener = OnlineProjectionManager.this;

        try {
            CaptureClient client = captureClient;
            Logger4.error("focus", "CaptureClient", "init");
            // Setup runs only from the uninitialised state, so a second manager built before
            // stopProjection keeps the first one's display values and buffer.
            if (client.state != CaptureClient.PWPProjectionState.PWP_PROJECTION_STATE_UNINITED) {
                Logger4.error("focus", "CaptureClient",
                        "current pwpProjectionState is not PWP_PROJECTION_STATE_UNINITED, will not init");
            } else {
                client.context = context;
                client.screenDensity = client.context.getResources().getDisplayMetrics().densityDpi;
                client.display = display;
                Point point = new Point();
                client.display.getSize(point);
                client.screenWidth = point.x;
                client.screenHeight = point.y;
                Logger4.error("focus", "CaptureClient",
                        "original display width:" + client.screenWidth + ", height:" + client.screenHeight);
                client.projectionManager = (MediaProjectionManager) client.context.getSystemService("media_projection");
                // A 2 MiB (2 * 1024 * 1024 = 2097152 bytes) direct buffer, allocated outside the
                // Java heap.
                client.buffer = ByteBuffer.allocateDirect(2097152);
                // The state is assigned last, so a failure at any earlier step is printed by the
                // catch and leaves the client uninitialised.
                client.state = CaptureClient.PWPProjectionState.PWP_PROJECTION_STATE_INITED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop projection
     */
    public final void stopProjection() {
        Logger4.error("focus", "FocusOnlineProjectionManager", "stopProjection");
        if (captureClient != null) {
            CaptureClient client = captureClient;
            Logger4.error("focus", "CaptureClient", "terminate");
            // Teardown runs only when the static client instance exists.
            if (CaptureClient.instance != null) {
                Logger4.error("focus", "CaptureClient", "stopScreenCapture");
                if (CaptureClient.instance == null) {
                    Logger4.error("focus", "CaptureClient", "instance is null");
                } else {
                    // A state other than started is logged, and teardown continues anyway.
                    if (client.state != CaptureClient.PWPProjectionState.PWP_PROJECTION_STATE_STARTED) {
                        Logger4.error("focus", "CaptureClient",
                                "current pwpProjectionState is not PWP_PROJECTION_STATE_STARTED, stop anyway, current state:"
                                + client.state);
                    }
                    // The image listener is detached before the reader closes; then the virtual
                    // display and the media projection are released, in that order.
                    if (client.imageReader != null) {
                        client.imageReader.setOnImageAvailableListener(null, null);
                        client.imageReader.close();
                        client.imageReader = null;
                    }
                    if (client.virtualDisplay != null) {
                        client.virtualDisplay.release();
                        client.virtualDisplay = null;
                    }
                    if (client.mediaProjection != null) {
                        client.mediaProjection.stop();
                    }
                    client.mediaProjection = null;
                    client.projectionIntent = null;
                    client.state = CaptureClient.PWPProjectionState.PWP_PROJECTION_STATE_STOPED;
                }
                // STOPED is immediately replaced by UNINITED, so the next constructor sets the
                // client up again.
                client.state = CaptureClient.PWPProjectionState.PWP_PROJECTION_STATE_UNINITED;
            }
        }

        // The conference side is stopped even when there was no capture client to tear down.
        if (telConfInterface != null) {
            telConfInterface.stopProjection();
        }
    }

    /**
     * Start projection
     *
     * @param intent  projection intent
     * @param isMozi to mozi judge
     */
    public final void startScreenCapture(Intent intent, boolean isMozi) {
        Logger4.error("focus", "FocusOnlineProjectionManager", "startScreenCapture:");

        if (telConfInterface != null) {
            telConfInterface.handleProjectionIntent(intent);
        } else {
            Logger4.error("focus", "FocusOnlineProjectionManager", "telConfProjectionInterface null");
            if (projectionListener != null) {
                projectionListener.onError(-2);
            }
        }
    }


    /**
     * Set projection back listener
     *
     * @param projectionCallBack projection listener
     */
    public final void setProjectionListener(OnVideoProjectionListener projectionCallBack) {
        projectionListener = projectionCallBack;

        if (telConfInterface != null) {
            telConfInterface.setProjectionListener(projectionCallBack);
        }
    }


    public final void startProjection(Context context, long deviceUid) {
        Logger4.error("focus", "FocusOnlineProjectionManager", "startProjection");
        if (telConfInterface != null) {
            telConfInterface.startProjection(context, deviceUid);
        } else {
            Logger4.error("focus", "FocusOnlineProjectionManager", "telConfProjectionInterface null");
            if (projectionListener != null) {
                projectionListener.onError(-2);
            }
        }
    }

}
