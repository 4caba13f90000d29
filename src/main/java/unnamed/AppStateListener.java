/*
 * Feeds app foreground and background transitions from the lifecycle callback into the monitor's
 * "foreground" recorder as the text states "true" or "false", which the monitor later reads back
 * by time.
 */
package unnamed;

import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.pnf.dex2jar6;

public final class AppStateListener implements APPStateListener {
    final AppStateMonitor monitor;

    public AppStateListener(AppStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onEnterBackground() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        this.monitor.recordFor("foreground").addState("false");
    }

    @Override
    public final void onEnterForeground() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        this.monitor.recordFor("foreground").addState("true");
    }
}
