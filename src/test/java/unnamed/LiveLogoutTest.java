/*
 * Checks that once the live module has started, a logout through the app interface empties the
 * live record cache.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.dingtalk.live.LiveInterfaceImpl;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveLogoutTest {

    @Test
    public void signingOutEmptiesTheLiveModulesRecords() {
        // The receiver of an earlier test's application would keep this one from registering.
        LiveInitializer.logoutReceiver = null;
        // Starting the module sets up the logout handling that the rest of the test depends on.
        new LiveInterfaceImpl().onApplicationCreate();
        LiveRecordCache.getInstance().putRecords(3, 1, new ListLiveRecordsRspObject());
        assertNotNull(LiveRecordCache.getInstance().getRecords(3, 1));
        AppContextHolder.getInstance().appInterface.logout(null);
        // The cache is checked only after the main looper runs, so any work the logout posted has
        // finished first.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(LiveRecordCache.getInstance().getRecords(3, 1));
    }
}
