/*
 * Logs in, pushes one SyncA package with two circle notices into SyncService, and checks that the
 * push is acknowledged and that a single local broadcast reports the notice count. The Ack stub
 * captures which acknowledgement callback ran, and a receiver collects the broadcast counts.
 * signOut resets sync and logs out so no state reaches the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.feedscore.idl.models.SNNoticeModel;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.auth.PushModel;
import com.alibaba.wukong.auth.PushPackageModel;
import com.alibaba.wukong.sync.SyncData;
import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;
import com.laiwang.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeSyncHandlerTest {

    /**
     * Records the outcome: the no-argument callback stores "ok" and the one-argument callback
     * stores the reason it is given.
     */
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

    @After
    public void signOut() {
        SyncService.getInstance().reset();
        AuthService.getInstance().logout();
    }

    /**
     * Builds a notice with the given biz type and post id and a biz id of "org" plus the type, so
     * the two notices differ.
     */
    private static SNNoticeModel notice(int bizType, long postId) {
        SNNoticeModel model = new SNNoticeModel();
        model.bizId = "org" + bizType;
        model.bizType = bizType;
        model.postId = postId;
        return model;
    }

    @Test
    public void circleNoticesPushedToTheStartedImModuleAreAckedAndCounted() {
        // the application's start (IM module init) registered the notice handler on the SyncA channel
        Context app = RuntimeEnvironment.getApplication();
        final List<Integer> counts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra would be recorded as -1 instead of a count.
                counts.add(intent.getIntExtra("circle_on_receive_notice_num_v2", -1));
            }
        }, new IntentFilter("circle_on_receive_notice_num_v2"));
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);

        PushModel push = new PushModel();
        push.packageModel = new PushPackageModel();
        // startSeq, endSeq and hSeq are all 1 for this single package.
        push.packageModel.startSeq = 1L;
        push.packageModel.endSeq = 1L;
        push.packageModel.hSeq = 1L;
        push.packageModel.data.add(new SyncData(11100, notice(1, 7L)));
        push.packageModel.data.add(new SyncData(11100, notice(2, 8L)));
        Ack ack = new Ack();
        SyncService.getInstance().startDownSync(SyncType.SYNC_A, push, ack);
        // Runs posted work on the main looper so everything the push triggers finishes before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ok", ack.result);
        // Both notices arrive in one package and produce one broadcast with count 2, not one
        // broadcast per notice.
        assertEquals(1, counts.size());
        assertEquals(2, (int) counts.get(0));
    }
}
