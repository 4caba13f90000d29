/*
 * Receiver that AltBeaconScanner registers while scanning; each screen-on broadcast asks that
 * scanner for a quick scan, and other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pnf.dex2jar2;

/*package*/ final class ScreenOnReceiver extends BroadcastReceiver {
    final AltBeaconScanner outer;

    ScreenOnReceiver(AltBeaconScanner scanner) {
        super();
        outer=scanner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        String action = intent.getAction();
        // Calling equals on the constant means a null action is ignored rather than throwing.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            outer.quickScan();
        }
    }
}
