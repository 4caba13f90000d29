/*
 * Updates the monitor from broadcasts. Screen on and off set "screen_on". A connectivity change
 * re-reads the current connection state rather than reading the intent. The heartbeat action
 * resamples every key through refreshStates.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pnf.dex2jar1;

public final class ScreenStateReceiver extends BroadcastReceiver {
    final AppStateMonitor monitor;

    public ScreenStateReceiver(AppStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null intent or a missing action is ignored, as is any other action.
        if(intent != null && intent.getAction() != null) {
            if(intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                this.monitor.recordFor("screen_on").addState("true");
            } else if(intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                this.monitor.recordFor("screen_on").addState("false");
            } else if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                this.monitor.recordFor("network").addState(AppStateMonitor.boolText(DeviceUtils.isNetworkConnected(AppContextHolder.getInstance().getContext())));
            } else if(intent.getAction().equals("com.alibaba.dingtalk.HEARTBEAT")) {
                this.monitor.refreshStates();
            }

        }
    }
}
