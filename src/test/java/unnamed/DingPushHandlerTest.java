/*
 * Drives DingPushHandler end to end. Each test encodes model objects with MsgPackWriter into
 * PushItems and wraps them in one PushEnvelope. PushChannel delivers the envelope on
 * DingPushHandler.TOPIC, and the test waits for the ding executor to drain before it asserts.
 * Results are read from the DingDataCenter singleton, from the shadowed NotificationManager, and
 * from an Ack that records what the handler reported back to the channel. The tests pair item type
 * 1 with a new ding, 2 with a receiver's confirmation, 3 with a confirmation by self, 8 with a
 * status change and 25 with an invitation change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.projection.data.FocusConstants;
import com.laiwang.idl.client.push.PushChannel;
import com.laiwang.idl.client.push.ReceiverMessageHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DingPushHandlerTest {

    @After
    public void forgetThePushedDings() {
        // DingDataCenter outlives a single test, so the ding ids pushed here are removed
        // afterwards to keep them out of later tests.
        DingDataCenter.getInstance().removeDingIds(java.util.Arrays.asList(4101L, 4102L, 4103L, 4104L, 4105L));
    }

    /** What the push channel was told. */
    static final class Ack implements ReceiverMessageHandler.a {
        /**
         * Counts calls to the no-argument a(). The tests treat each call as the handler
         * acknowledging an envelope, and they expect one per envelope.
         */
        int done;
        /**
         * The reason passed to a(String). It stays null unless the handler refuses the envelope.
         */
        String refused;

        @Override
        public void a() {
            done++;
        }

        @Override
        public void a(String reason) {
            refused = reason;
        }
    }

    /**
     * The model is serialized with MsgPackWriter and its raw bytes become the payload, so the
     * handler decodes it the same way it decodes a pushed item.
     */
    private static PushItem item(int type, Object model) throws Exception {
        MsgPackWriter writer = new MsgPackWriter();
        writer.writeObject(model);
        PushItem item = new PushItem();
        item.type = type;
        item.payload = writer.buffer.toByteArray();
        return item;
    }

    /**
     * Sends all the given items in one envelope with request id "7" and returns only after the
     * handler's queued work has run.
     */
    private static Ack push(PushItem... items) throws Exception {
        PushEnvelope envelope = new PushEnvelope();
        envelope.requestId = "7";
        envelope.items = new ArrayList<>();
        for (PushItem item : items) {
            envelope.items.add(item);
        }
        Ack ack = new Ack();
        PushChannel.deliver(DingPushHandler.TOPIC, envelope, ack);
        // The handler queues its work on the ding executor: wait until it ran.
        final CountDownLatch drained = new CountDownLatch(1);
        // A marker task is queued after the handler's tasks. Counting down the latch shows the
        // executor has reached it, which covers the earlier tasks when they run in submission
        // order.
        DingDataProvider.getInstance().dingExecutor.execute(new Runnable() {
            @Override
            public void run() {
                drained.countDown();
            }
        });
        // The test fails, rather than hanging, if the marker has not run within five seconds.
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        return ack;
    }

    /**
     * Builds a push for a ding this user received, with identity Receiver, sender 5 and send time
     * 1000, carrying the given id and text.
     */
    private static DingPushObject received(long dingId, String content) {
        InvitationSilentModify ding = new InvitationSilentModify();
        ding.dingId = dingId;
        ding.senderId = 5L;
        ding.sendAt = 1000L;
        ding.content = content;
        ding.identityType = ObjectDing.Identity.Receiver.getValue();
        DingPushObject pushed = new DingPushObject();
        pushed.ding = ding;
        return pushed;
    }

    @Test
    public void aPushedDingJoinsTheListsAndIsNotifiedThenConfirmedFromAnotherDevice() throws Exception {
        Ack ack = push(item(1, received(4101L, "meet at 3")));
        // The envelope is acknowledged exactly once.
        assertEquals(1, ack.done);
        ObjectDing ding = DingDataCenter.getInstance().findDing("4101");
        assertNotNull(ding);
        assertEquals("meet at 3", ding.content);
        // A freshly received ding starts out unconfirmed.
        assertEquals(ObjectDing.ConfirmationStatus.Unconfirmed, ding.getConfirmationStatus());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // size() counts the notifications currently posted, so one means the new ding was
        // notified.
        assertEquals(1, shadowOf(manager).size());

        // A type 3 item carrying only the id confirms the same ding. The test checks the instance
        // it already holds, so it expects the stored object to be updated in place.
        DingConfirmedBySelf confirmed = new DingConfirmedBySelf();
        confirmed.dingId = 4101L;
        push(item(3, confirmed));
        assertEquals(ObjectDing.ConfirmationStatus.ConfirmedFromApp, ding.getConfirmationStatus());
    }

    @Test
    public void aDingPushedWhileTheScreenIsProjectedInPrivacyModeJoinsTheListsUnnotified() throws Exception {
        FastConfigEngine config = FastConfigEngine.getInstance();
        // Stores a config module with projection_privacy_enable set to true. The cached copy is
        // then dropped so the engine reads the new value, and screen sharing is marked as running.
        PreferenceStore.putString(config.appContext, "FastConfig_sdevice", "{\"projection_privacy_enable\":{\"v\":\"true\"}}");
        config.moduleCache.remove("FastConfig_sdevice");
        ScreenShareManager.getInstance().shareStatus = FocusConstants.AppShareStatus.Running;
        try {
            push(item(1, received(4104L, "budget at 4")));
        } finally {
            ScreenShareManager.getInstance().shareStatus = FocusConstants.AppShareStatus.Idle;
            config.moduleCache.remove("FastConfig_sdevice");
        }
        assertNotNull(DingDataCenter.getInstance().findDing("4104"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The ding is stored, but no notification is posted while the screen is shared in privacy
        // mode.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aDingClearedOnAnotherDeviceLeavesTheListsAndItsNotificationGoes() throws Exception {
        push(item(1, received(4105L, "lunch at 1")));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());

        // A status change from DELETED to CLEARED for this id is expected to remove the ding and
        // cancel its notification.
        DingStatusChanged cleared = new DingStatusChanged();
        cleared.dingIds = java.util.Arrays.asList(4105L);
        cleared.oldStatus = ObjectDing.DingOperationStatus.DELETED.getValue();
        cleared.newStatus = ObjectDing.DingOperationStatus.CLEARED.getValue();
        push(item(8, cleared));
        // Runs whatever the handler posted to the main looper before the assertions read the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DingDataCenter.getInstance().findDing("4105"));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aCancelledMeetingNotLoadedHereStillShowsItsCancelNotice() throws Exception {
        // Ding 4106 was never pushed as new, so the data center holds no copy. A bizType 2 change
        // that carries an updateAlarmNotice must still post one notification.
        InvitationChange cancel = new InvitationChange();
        cancel.ding = received(4106L, "standup").ding;
        cancel.ding.bizType = 2;
        cancel.updateAlarmNotice = "standup is cancelled";
        push(item(25, cancel));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void anItemThatDoesNotDecodeIsSkippedAndTheRestIsHandled() throws Exception {
        PushItem broken = new PushItem();
        broken.type = 1;
        // A one-byte payload that the decoder cannot read as a model.
        broken.payload = new byte[]{(byte) 0xc1};
        // The broken item comes first, so seeing the second ding stored shows that a decode
        // failure is handled per item and does not abort the envelope.
        Ack ack = push(broken, item(1, received(4102L, "second")));
        // The envelope is still acknowledged once and is never refused.
        assertEquals(1, ack.done);
        assertNull(ack.refused);
        assertNotNull(DingDataCenter.getInstance().findDing("4102"));
    }

    @Test
    public void theLastReceiversConfirmationOfASentDingIsNotifiedOnceThoughPushedTwice() throws Exception {
        // Seeds a sent ding with one unconfirmed receiver directly in the data center, so the
        // confirmation has something to update.
        com.alibaba.android.ding.base.objects.ObjectDingSent sent = new com.alibaba.android.ding.base.objects.ObjectDingSent();
        sent.setDingId("4103");
        sent.content = "report due";
        sent.setUnconfirmedCount(1);
        DingDataCenter.getInstance().updateDing(sent);
        DingConfirmedByReceiver confirmed = new DingConfirmedByReceiver();
        confirmed.dingId = 4103L;
        // A count of 0 out of a total of 1 means no receiver is left unconfirmed.
        confirmed.count = 0;
        confirmed.total = 1;
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(manager).size();

        push(item(2, confirmed));
        assertEquals(0, DingDataCenter.getInstance().findDing("4103").getUnconfirmedCount());
        // The last confirmation posts exactly one notification on top of whatever was already
        // showing.
        assertEquals(before + 1, shadowOf(manager).size());

        // The count is reset to 1 and the same confirmation is pushed again. The total stays at
        // before + 1, so the repeat posts no second notification.
        sent.setUnconfirmedCount(1);
        push(item(2, confirmed));
        assertEquals(before + 1, shadowOf(manager).size());
    }
}
