/*
 * Checks that ScreenStateReceiver records a screen-off broadcast in AppStateMonitor's screen_on
 * record as false, and that an intent with no action leaves that record unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateReceiverTest {

    @Test
    public void screenBroadcastsBecomeTheMonitorsScreenTimeline() {
        Context context = RuntimeEnvironment.getApplication();
        AppStateMonitor monitor = new AppStateMonitor();
        ScreenStateReceiver receiver = new ScreenStateReceiver(monitor);
        receiver.onReceive(context, new Intent("android.intent.action.SCREEN_OFF"));
        // Long.MAX_VALUE asks for the state at the latest point, after every recorded change.
        assertEquals("false", monitor.recordFor("screen_on").stateAt(Long.MAX_VALUE));
        // an intent without an action changes nothing
        receiver.onReceive(context, new Intent());
        assertEquals("false", monitor.recordFor("screen_on").stateAt(Long.MAX_VALUE));
    }
}
