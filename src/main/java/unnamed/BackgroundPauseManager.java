/*
 * Keeps one process-wide object that pauses a lazily created WebView's timers once the app has
 * stayed in the background. BackgroundPauseListener posts message 100 with a delay to the handler
 * here. When the message arrives, the handler asks lifecycleMonitor whether the app is still in
 * the background and only then calls pauseTimers. The WebView is built on first use from the
 * Doraemon context and is shared by this pause path and the listener's resume path.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar9;
import com.uc.webview.export.WebView;

public class BackgroundPauseManager {
    /**
     * instance
     */
    private volatile static BackgroundPauseManager instance;
    /**
     * lifecycleMonitor
     */
    public LifecycleMonitor lifecycleMonitor;
    public boolean paused;
    /**
     * webView
     */
    private WebView webView;

    /**
     * 私有化构造方法
     */
    private BackgroundPauseManager() {
    }

    /**
     * 单例
     *
     * @return instance
     */
    public static BackgroundPauseManager getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second null test under the lock keeps two racing callers from creating
        // two managers.
        if (instance == null) {
            synchronized (BackgroundPauseManager.class) {
                if (instance == null) {
                    instance = new BackgroundPauseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取webView
     *
     * @return webView
     */
    final WebView getWebView() {
        dex2jar9.mark(dex2jar9.isActive() ? 1 : 0);
        // If construction throws a RuntimeException, the field stays null and null is returned, so
        // the next call tries again and callers must handle null.
        if (webView == null) {
            try {
                webView = new WebView(Doraemon.getContext());
            } catch (RuntimeException runtimeError) {
                H5TraceLog.log("mini_app", "BackgroundPauseManager",
                        CommonUtils.getStackMsg(runtimeError));
            }

        }
        return webView;
    }

    /**
     * handler
     */
    Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that creates this manager, so
        // messages are handled on that thread.
        @Override
        public final void handleMessage(Message msg) {
            dex2jar9.mark(dex2jar9.isActive() ? 1 : 0);
            switch (msg.what) {
                // 仍在后台时暂停WebView计时器
                case 100:
                    // lifecycleMonitor must be assigned before a message 100 is handled; the pause
                    // only happens if the app is still in the background when the delay ends.
                    if (lifecycleMonitor.isBackground()) {
                        try {
                            H5TraceLog.log("mini_app", "BackgroundPauseManager", "pauseTimers");
                            WebView webview = getWebView();
                            if (webview != null) {
                                webview.pauseTimers();
                            }
                        } catch (Exception e) {
                            H5TraceLog.log("mini_app", "BackgroundPauseManager",
                                    CommonUtils.getStackMsg(e));
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
