/*
 * Checks that making a ding from a group message that mentions nobody opens the ding creation
 * screen addressed to the other group members. The test logs in as 1001 and creates a group with
 * 2002 and 2003. It builds a plain text message and calls sendDing from a bare activity. It then
 * reads the create info from the intent that activity started. Logging out after the test keeps
 * the login from reaching other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.ding.activity.DingCreateActivityV2;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DingHelperTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout();
    }

    @Test
    public void aDingFromAMessageThatMentionsNobodyGoesToTheOtherMembers() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // The one-element array carries the group out of the callback. It is read right after the
        // call, so onSuccess must have run by then.
        final Conversation[] created = new Conversation[1];
        // The group holds the logged-in user 1001 plus members 2002 and 2003.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                created[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "Team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L, 2003L);
        // Plain text with no mention of anyone, so no receivers are taken from the message.
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("ship it");

        // A started bare activity gives sendDing a context whose started intents Robolectric
        // records.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DingHelper.sendDing(from, created[0], message, false);

        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(DingCreateActivityV2.class.getName(), next.getComponent().getClassName());
        DingCreateInfo info = (DingCreateInfo) next.getSerializableExtra("intent_key_create_ding_info");
        // Receivers are the group's members other than the sender, in order, so 1001 is left out.
        assertEquals(Arrays.asList(2002L, 2003L), info.receiverUids);
        // The ding also carries the id of the conversation it came from.
        assertEquals(created[0].conversationId(), info.conversationId);
    }
}
