/*
 * Checks how the ding provider changes ding states and keeps the in-memory lists and the local
 * cache in step. Dings are placed in the shared center first. Each provider call is then answered
 * by a canned back-end reply, and the main looper is drained so callbacks and follow-up jobs run.
 * Deleting must take a ding out of the main list while keeping it findable. Clearing must drop it
 * from memory at once and from the cache in a later job. Restoring must return it to the list once
 * the store's queued work has run. A refused change must leave everything unchanged, and a newer
 * copy of a held ding must update that object in place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingReceived;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DingDataProviderTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }
    /**
     * Both are singletons, so dings held in one test stay in the center for later ones; each test
     * uses its own ids.
     */
    private final DingDataCenter center = DingDataCenter.getInstance();
    private final DingDataProvider provider = DingDataProvider.getInstance();

    /** What a callback heard. */
    static final class Result implements AsyncCallback<Void> {
        boolean success;
        String code;

        @Override
        public void onDataReceived(Void data) {
            success = true;
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
        }

        @Override
        public void onProgress(Void data, int progress) {
        }
    }

    @Before
    public void setUp() {
        // Clears back-end answers and recorded calls before each test, as the After method does
        // after it.
        BackEnd.clear();
    }

    /**
     * The id doubles as the send time, so hold("9001") gives sendAt 9001. The ding the center then
     * holds under that id is returned.
     */
    private ObjectDing hold(String id) {
        ObjectDingReceived ding = new ObjectDingReceived();
        ding.setDingId(id);
        ding.setSendAt(Long.parseLong(id));
        ding.content = "ding " + id;
        center.updateDing(ding);
        return center.findDing(id);
    }

    @Test
    public void deletingMovesADingOutOfTheListsAndClearingForgetsIt() {
        hold("9001");
        hold("9002");
        // A canned answer of null lets the batch change succeed.
        BackEnd.answer("IDLDingService.changeDingStatusInBatch", "null");

        Result deleted = new Result();
        // Status 1 with 3 moves 9001 to DELETED, as the following assertions show, and leaves 9002
        // alone.
        provider.changeDingOperationStatusInBatch(Arrays.asList(9001L), 1, 3, deleted);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(deleted.success);
        assertEquals(ObjectDing.DingOperationStatus.DELETED, center.findDing("9001").getOperationStatus());
        assertFalse(center.dings.contains(center.findDing("9001")));
        // The deleted ding still appears when the helper searches the ordered and unordered lists
        // together.
        assertTrue(DingListHelper.getInstance().findDings(center.dings.getOrderlyAndOrderless()).contains(center.findDing("9001")));
        assertEquals(ObjectDing.DingOperationStatus.NORMAL, center.findDing("9002").getOperationStatus());

        // Status 2 with 3 clears 9001 instead.
        provider.changeDingOperationStatusInBatch(Arrays.asList(9001L), 2, 3, new Result());
        // The answer comes after the next frame: the posted request for a frame, the frame, then the answer.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNull(center.findDing("9001"));
        // The local store forgets the cleared ding in a later main-thread job.
        assertEquals(1, center.cache.loadDings(Arrays.asList("9001"), 0, 0).size());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(center.cache.loadDings(Arrays.asList("9001"), 0, 0).isEmpty());
        // The batch request carried the id list as its first argument.
        assertEquals(Arrays.asList(9001L), TestCalls.last("changeDingStatusInBatch").args[0]);
    }

    @Test
    public void aRestoredDingGoesBackAmongTheSortedOnesOnceTheStoreRuns() throws Exception {
        hold("9051");
        BackEnd.answer("IDLDingService.changeDingStatusInBatch", "null");
        // First deletes 9051 so that the restore below has something to bring back.
        provider.changeDingOperationStatusInBatch(Arrays.asList(9051L), 1, 3, new Result());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(center.dings.contains(center.findDing("9051")));

        BackEnd.answer("IDLDingService.changeDingStatusInBatch", "null");
        // Status 0 with 3 puts 9051 back to NORMAL.
        provider.changeDingOperationStatusInBatch(Arrays.asList(9051L), 0, 3, new Result());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ObjectDing.DingOperationStatus.NORMAL, center.findDing("9051").getOperationStatus());
        // The marker posted to the store runs after the store's earlier posts, so waiting on it
        // means the restored ding has been re-sorted into the list.
        final CountDownLatch storeDone = new CountDownLatch(1);
        center.store.post(new Runnable() {
            @Override
            public void run() {
                storeDone.countDown();
            }
        });
        assertTrue(storeDone.await(5, TimeUnit.SECONDS));
        assertTrue(center.dings.contains(center.findDing("9051")));
    }

    @Test
    public void oneDingTakesTheStateTheServerAccepted() {
        hold("9111");
        BackEnd.answer("IDLDingService.setDingOperationStatus", "null");
        Result result = new Result();
        // Unlike the batch call, this one takes the ding object and the target state directly.
        provider.setDingOperationStatus(center.findDing("9111"), ObjectDing.DingOperationStatus.DELETED, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.success);
        assertEquals(ObjectDing.DingOperationStatus.DELETED, center.findDing("9111").getOperationStatus());
        // The new state must also reach the local cache, not only the in-memory ding.
        assertEquals(ObjectDing.DingOperationStatus.DELETED,
                center.cache.loadDings(Arrays.asList("9111"), 0, 0).get(0).getOperationStatus());
    }

    @Test
    public void aChangeTheServerRefusesLeavesTheDingsAsTheyWere() {
        hold("9101");
        Result result = new Result();
        // No answer is registered, so the back end reports NO_DATA and the change is refused.
        provider.setDingOperationStatus(center.findDing("9101"), ObjectDing.DingOperationStatus.DELETED, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BackEnd.NO_DATA, result.code);
        assertFalse(result.success);
        assertEquals(ObjectDing.DingOperationStatus.NORMAL, center.findDing("9101").getOperationStatus());
        // The refused ding stays in the main list, still in its old state.
        assertTrue(center.dings.contains(center.findDing("9101")));
    }

    @Test
    public void aNewerCopyOfAHeldDingUpdatesItInPlace() {
        ObjectDing held = hold("9201");
        ObjectDingReceived newer = new ObjectDingReceived();
        newer.setDingId("9201");
        newer.setSendAt(9201L);
        newer.content = "changed";
        newer.setUnconfirmedCount(3);
        // Same id as the held ding, with new content and an unconfirmed count of 3.
        center.updateDing(newer);
        // The center keeps the object it already holds and copies the newer fields into it.
        assertTrue(held == center.findDing("9201"));
        assertEquals("changed", held.content);
        assertEquals(3, held.getUnconfirmedCount());
    }

    @Test
    public void theDingModuleSendsADingAgainByTheChosenChannel() {
        BackEnd.answer("IDLDingService.sendDingAgainV2", "{\"receiverUids\": [13]}");
        final Object[] heard = new Object[1];
        // Sends ding 9301 again to user 13 with channel 1, through the module's public interface
        // rather than the provider.
        com.alibaba.android.ding.base.interfaces.DingInterface.getInstance().sendDingAgain(9301L, Arrays.asList(13L), 1,
                new AsyncCallback<Void>() {
                    @Override
                    public void onDataReceived(Void data) {
                        heard[0] = "sent";
                    }

                    @Override
                    public void onException(String code, String reason) {
                        heard[0] = code;
                    }

                    @Override
                    public void onProgress(Void data, int progress) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sent", heard[0]);
        BackEnd.Call call = TestCalls.last("sendDingAgainV2");
        assertEquals(9301L, call.args[0]);
        assertEquals(Arrays.asList(13L), call.args[1]);
        // Channel 1 reaches the server as the SMS notification type.
        assertEquals(ObjectDing.TypeNotification.SMS.getValue(), call.args[2]);
    }
}
