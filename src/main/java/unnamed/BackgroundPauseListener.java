/*
 * Pauses WebView timers after the app has stayed in the background for a while and resumes them
 * when it returns, acting through the shared BackgroundPauseManager. Going to background schedules
 * message 100 on the manager's handler, and the handler decides later whether to pause. Coming to
 * foreground resumes timers directly. Both callbacks catch any exception and log its stack message
 * instead of throwing.
 */
package unnamed;

import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.utils.CommonUtils;
import com.uc.webview.export.WebView;

public final class BackgroundPauseListener implements APPStateListener {
    /**
     * manager
     */
    final BackgroundPauseManager manager;

    /**
     * 构造方法
     *
     * @param backManager backManager
     */
    public BackgroundPauseListener(BackgroundPauseManager backManager) {
        this.manager = backManager;
    }

    @Override
    public final void onEnterBackground() {
        try {
            // 进入后台60秒后暂停计时器
            manager.handler.removeMessages(100);
            // Removing a pending 100 first means repeated background events restart the 60-second
            // wait instead of queuing several pause checks.
            manager.handler.sendEmptyMessageDelayed(100, 60000L);
            H5TraceLog.log("mini_app", "BackgroundPauseManager", "onEnterBackground");
        } catch (Exception e) {
            H5TraceLog.log("mini_app", "BackgroundPauseManager", CommonUtils.getStackMsg(e));
        }
    }

    @Override
    public final void onEnterForeground() {
        try {
            // A pending message 100 is not removed here; if it fires later, the handler sees the
            // app is in foreground and skips the pause. getWebView may create the WebView on this
            // call.
            WebView webview = manager.getWebView();
            if (webview != null) {
                webview.resumeTimers();
            }
            H5TraceLog.log("mini_app", "BackgroundPauseManager", "onEnterForeground");
        } catch (Exception e) {
            H5TraceLog.log("mini_app", "BackgroundPauseManager", CommonUtils.getStackMsg(e));
        }
    }
}
