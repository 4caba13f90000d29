/*
 * Signs in as 1001, creates a group titled Team, and constructs a SyncMessageHandler. It then
 * pushes one down-sync package holding a type 1011 SyncData with a conversation change of status 0
 * for that group. Afterwards the group's status must be HIDE. The after-method resets SyncService
 * before logging out, so sync state from this test doesn't carry over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.auth.PushModel;
import com.alibaba.wukong.auth.PushPackageModel;
import com.alibaba.wukong.idl.im.models.ConversationChangeModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.sync.SyncData;
import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Message and conversation changes that the sync channel pushes. */
@RunWith(RobolectricTestRunner.class)
public class SyncMessageHandlerTest {

    @After
    public void signOut() {
        SyncService.getInstance().reset();
        AuthService.getInstance().logout();
    }

    @Test
    public void aPushedHideChangeHidesTheConversation() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] group = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                group[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "Team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        // The instance is dropped at once, so the test relies on its construction alone to hook it
        // into sync, since the push below has no other way to reach it.
        new SyncMessageHandler();

        ConversationChangeModel hide = new ConversationChangeModel();
        hide.conversationId = group[0].conversationId();
        // Status 0 is the value the test expects to end as ConversationStatus.HIDE.
        hide.status = 0;
        PushModel push = new PushModel();
        push.packageModel = new PushPackageModel();
        // startSeq, endSeq and hSeq are all 1, matching the single SyncData added below.
        push.packageModel.startSeq = 1L;
        push.packageModel.endSeq = 1L;
        push.packageModel.hSeq = 1L;
        push.packageModel.createTime = 1000L;
        push.packageModel.data.add(new SyncData(1011, hide));
        SyncService.getInstance().startDownSync(SyncType.SYNC, push, null);

        assertEquals(Conversation.ConversationStatus.HIDE, group[0].status());
    }
}
