/*
 * Feeds push packages into SyncService.startDownSync and checks where their items go, how the push
 * is acknowledged and what sync state follows. Handler, bound to object type 7001, collects the
 * strings it receives and acknowledges them, while Ack records what startDownSync reports. Sign-in
 * goes through AuthService, and signOut resets the singleton SyncService and logs out after each
 * test so no state carries over.
 */
package com.alibaba.wukong.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.auth.PushModel;
import com.alibaba.wukong.auth.PushPackageModel;
import com.laiwang.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    /** Records how a push was acknowledged: "ok", or the failure's reason. */
    private static final class Ack implements ReceiverMessageHandler.a_2 {
        String result;

        @Override
        public void a() {
            result = "ok";
        }

        @Override
        public void a(String reason) {
            result = reason;
        }
    }

    /** Takes the pushed strings of object type 7001. */
    private static final class Handler extends SyncDataHandler<String> {
        final List<String> received = new ArrayList<>();

        Handler() {
            super(7001, String.class);
        }

        @Override
        public void onReceived(List<String> list, SyncAck ack) {
            received.addAll(list);
            ack.success();
        }
    }

    @After
    public void signOut() {
        SyncService.getInstance().reset();
        AuthService.getInstance().logout();
    }

    /**
     * Builds a package covering startSeq to endSeq with hSeq equal to endSeq; push(1, 5, ...)
     * gives a range ending at 5, the seq the sync info must reach.
     */
    private static PushModel push(long startSeq, long endSeq, SyncData... items) {
        PushModel model = new PushModel();
        model.packageModel = new PushPackageModel();
        model.packageModel.startSeq = startSeq;
        model.packageModel.endSeq = endSeq;
        model.packageModel.hSeq = endSeq;
        model.packageModel.createTime = 1000L;
        model.packageModel.data.addAll(Arrays.asList(items));
        return model;
    }

    @Test
    public void pushReachesTheHandlerOfItsTypeAndMovesTheSyncState() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // The handler is never handed to the service, so its construction alone must bind it to
        // type 7001.
        Handler handler = new Handler();
        Ack ack = new Ack();

        SyncService.getInstance().startDownSync(SyncType.SYNC,
                push(1, 5, new SyncData(7001, "hello"), new SyncData(7002, "other")), ack);

        // Only the 7001 item arrives; the 7002 item has no handler here, yet the push is still
        // acknowledged as ok.
        assertEquals(Arrays.asList("hello"), handler.received);
        assertEquals("ok", ack.result);
        assertEquals(5, SyncService.getInstance().getSyncInfo().seq);
        assertEquals(true, SyncService.getInstance().isIdling());
    }

    @Test
    public void missingPushOrSignedOutUserIsRefused() {
        Ack noModel = new Ack();
        SyncService.getInstance().startDownSync(SyncType.SYNC, null, noModel);
        assertEquals("model is null", noModel.result);

        Ack signedOut = new Ack();
        // No user is signed in here, so there is no sync info, the push is refused and getSyncInfo
        // stays null.
        SyncService.getInstance().startDownSync(SyncType.SYNC, push(1, 2), signedOut);
        assertEquals("syncInfo is null", signedOut.result);
        assertNull(SyncService.getInstance().getSyncInfo());
    }

    @Test
    public void aPushWithoutItsPackageIsRefused() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Ack ack = new Ack();

        SyncService.getInstance().startDownSync(SyncType.SYNC, new PushModel(), ack);

        assertEquals("packageModel is null", ack.result);
    }
}
