/*
 * Stores a received ding, then runs ConfirmationStatusRunnable for it on the test thread. It
 * checks that the stored ding gets the new status and that a registered confirm listener hears an
 * event marked as the user's own change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingReceived;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfirmationStatusRunnableTest {

    @Test
    public void theUsersOwnConfirmationReachesTheDingAndTheConfirmListeners() throws Exception {
        DingDataCenter center = DingDataCenter.getInstance();
        ObjectDingReceived ding = new ObjectDingReceived();
        ding.setDingId("9401");
        ding.setSendAt(9401L);
        center.updateDing(ding);
        final DingConfirmEvent[] heard = new DingConfirmEvent[1];
        // A latch is used because the listener may be notified on another thread; the test waits
        // up to 5 seconds for it.
        final CountDownLatch confirmed = new CountDownLatch(1);
        DingConfirmListener listener = new DingConfirmListener() {
            @Override
            public void onDingConfirmed(DingConfirmEvent event) {
                heard[0] = event;
                confirmed.countDown();
            }
        };
        center.addConfirmListener(listener);
        // The data center is a singleton, so the listener is removed even when an assert fails.
        try {
            new ConfirmationStatusRunnable(DingDataProvider.getInstance(), "9401", ObjectDing.ConfirmationStatus.ConfirmedFromApp).run();
            assertEquals(ObjectDing.ConfirmationStatus.ConfirmedFromApp, center.findDing("9401").getConfirmationStatus());
            assertTrue(confirmed.await(5, TimeUnit.SECONDS));
            // The ding's id is the string "9401", and the event carries it as the long 9401.
            assertEquals(9401L, heard[0].dingId);
            assertTrue(heard[0].selfChange);
        } finally {
            center.removeConfirmListener(listener);
        }
    }
}
