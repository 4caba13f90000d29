/*
 * Signs in as 1001, creates a group titled Team, and runs SpaceLinkHelper.Opener for a space link
 * to plan.docx with that group as the target. The group's latest message is then read back as a
 * LinkedContent. Its title must be the file name, and its url must equal what LinkUrlBuilder
 * builds for the same link, so the sent url and the builder stay in step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A space file sent to a chat arrives there as a link message of the file. */
@RunWith(RobolectricTestRunner.class)
public class SpaceLinkSendTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout();
    }

    @Test
    public void theFileLinkIsSentIntoTheChat() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // Filled by onSuccess; the group is used right after the call, so its creation must
        // complete within createConversation.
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
        SpaceLinkDo link = new SpaceLinkDo();
        link.spaceId = "s1";
        link.fileId = "f1";
        link.fileName = "plan.docx";
        link.spaceName = "Team space";
        // The set-up activity serves as the Opener's context. No looper is idled after start, so
        // the message must already be in the group when it is read back.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new SpaceLinkHelper.Opener(activity, link, group[0], null).start();

        MessageContent.LinkedContent sent = (MessageContent.LinkedContent) group[0].latestMessage().messageContent();
        assertEquals("plan.docx", sent.title());
        assertEquals(LinkUrlBuilder.build(link), sent.url());
    }
}
