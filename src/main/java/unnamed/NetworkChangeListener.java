/*
 * Mirrors the network listener's connection callbacks into the monitor's "lwp" recorder, as "true"
 * on connect and "false" on disconnect, after the adapter's own handling has run.
 */
package unnamed;

import com.laiwang.protocol.android.NetworkListener;
import com.pnf.dex2jar6;

public final class NetworkChangeListener extends NetworkListener.NetworkListenerAdapter {
    final AppStateMonitor monitor;

    public NetworkChangeListener(AppStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onConnected() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        super.onConnected();
        this.monitor.recordFor("lwp").addState("true");
    }

    @Override
    public final void onDisconnected(Exception e) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        super.onDisconnected(e);
        this.monitor.recordFor("lwp").addState("false");
    }
}
