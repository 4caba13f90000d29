/*
 * Starts a native AR service once two inputs have arrived as messages on one handler: a field of
 * view (what 1, a Float) and configuration content (what 2, a String). attachCameraView installs
 * the handler on the camera view, picks a cache directory and fetches the content on a background
 * thread. The handler creates and starts the service as soon as both inputs are present, whichever
 * arrives first. destroyService tears the service down on another thread and clears the flags, so
 * a later attachCameraView runs its setup again.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.dt.ar.core.ArJniWrapper;
import com.alibaba.dt.ar.core.dt.ar.core.android.JavaCameraView;
import com.pnf.dex2jar9;

import java.lang.ref.WeakReference;

/**
 * AR模块的管理类
 * 封装AR能力的接口以及线程控制
 */

public final class ArServiceController {
    public ArJniWrapper arWrapper = null;
    boolean initialized = false;
    String cachePath = null;
    /**
     * Negative means no field of view yet; the start check needs fov > 0, so a zero or negative
     * value never starts the service.
     */
    float fov = -1.0f;
    String content = null;
    /**
     * Set once the service is created, so later fov or content messages do not create it a second
     * time.
     */
    boolean serviceStarted = false;
    /**
     * Kept apart from content because the fetched content can be null when the request fails, and
     * the service still starts then.
     */
    boolean contentReady = false;
    ArMessageHandler handler = null;

    public ArServiceController() {
        arWrapper = new ArJniWrapper();
    }

    // Process Message
    static final class ArMessageHandler extends Handler {
        /**
         * Weak so pending messages do not keep the controller alive; once it is collected,
         * messages are dropped.
         */
        private final WeakReference<ArServiceController> parentRef;

        public ArMessageHandler(ArServiceController parent) {
            parentRef = new WeakReference<>(parent);
        }

        @Override
        public final void handleMessage(Message msg) {
            dex2jar9.b(dex2jar9.a() ? 1 : 0);
            ArServiceController parentRefObj = parentRef.get();
            if (parentRefObj != null) {
                // A what 1 message whose obj is null throws on unboxing; what values other than 1
                // and 2 change nothing but still reach the start check.
                if (msg.what == 1) {
                    parentRefObj.fov = (Float)msg.obj;
                } else if (msg.what == 2) {
                    parentRefObj.contentReady = true;
                    parentRefObj.content = (String)msg.obj;
                }

                // Example: fov 60.0 arrives first while contentReady is false, so nothing happens;
                // the content message then makes every condition hold and the service is created
                // with 60.0.
                if (parentRefObj.fov > 0 && parentRefObj.contentReady && !parentRefObj.serviceStarted) {
                    new StringBuilder("CreateArService fov = ").append(parentRefObj.fov).append(",mParContent = ")
                        .append(parentRefObj.content).append(",cachePath = ").append(parentRefObj.cachePath);
                    new StringBuilder("fov=").append(parentRefObj.fov);
                    parentRefObj.arWrapper.CreateService(0, parentRefObj.fov, parentRefObj.content, parentRefObj.cachePath);
                    parentRefObj.arWrapper.StartService();
                    parentRefObj.serviceStarted = true;
                }
            }
        }
    }

    /**
     * 初始化ar的服务
     */
    public final void attachCameraView(final JavaCameraView cameraView) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // The lock and the initialized flag make repeated calls do nothing until destroyService
        // clears the flag.
        synchronized (this) {
            if (!initialized) {
                // Init Handler
                handler = new ArMessageHandler(this);
                cameraView.setMessageHandler(handler);

                // The external cache is used when storage is mounted or not removable; otherwise
                // the app's internal cache directory.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                    cachePath = cameraView.getContext().getExternalCacheDir().getPath();
                } else {
                    cachePath = cameraView.getContext().getCacheDir().getPath();
                }
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar9.b(dex2jar9.a() ? 1 : 0);
                        ArConfigRequest request = new ArConfigRequest();
                        String content = null;
                        try {
                            content = request.fetchContent();
                        } catch (Exception e) {
                            new StringBuilder("send message exception when init ARServiceControl:").append(e);
                        }
                        // Sent even when fetchContent threw, with null content, so the service can
                        // still start without content.
                        Message msg = Message.obtain(handler, 2);
                        msg.obj = content;
                        handler.sendMessage(msg);
                    }
                }).start();
                // Set before the fetch finishes, so a second call during the fetch starts no other
                // one.
                initialized = true;
            }
        }
    }

    public final void destroyService() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        synchronized (this) {
            if (initialized) {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        dex2jar9.b(dex2jar9.a() ? 1 : 0);
                        Log.e("artest", "start destory");
                        arWrapper.enableDetectRequest(false);
                        arWrapper.StopService();
                        arWrapper.DeleteService();
                        // Clearing these lets the next attachCameraView repeat setup and makes the
                        // handler wait for fresh fov and content before creating a service again.
                        initialized = false;
                        serviceStarted = false;
                        contentReady = false;
                        fov = -1.0f;
                        Log.e("artest", "end destory");
                    }
                }).start();
            }
        }
    }
}
