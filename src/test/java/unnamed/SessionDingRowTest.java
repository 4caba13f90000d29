/*
 * Signs in as user 1001, creates a single chat titled Bob, stores ding 93002 in DingDataCenter,
 * and adds a text message from 1001 whose private extension carries that ding id. It then hosts
 * the session list fragment in a Robolectric activity and reads the content text of the first row.
 * The row must begin with the bracketed ding tip and still contain the message text. The
 * after-method signs out and clears the profile so the next test starts with no signed-in user.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.alibaba.android.dingtalkim.session.SessionFragmentImplV2;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A chat whose last message is my ding: its row asks the ding module for the ding and shows the message with the ding's tip. */
@RunWith(RobolectricTestRunner.class)
public class SessionDingRowTest {

    /**
     * Both the login and the profile live in getInstance singletons, so each is reset here or the
     * signed-in user would carry into later tests.
     */
    @After
    public void signOut() {
        AuthService.getInstance().logout();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void aRowWhoseLastMessageIsMyDingShowsTheDingTipAndTheText() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // The profile uid 1001 equals the login openId and the sender set on the message below,
        // which is what makes the last message the user's own ding.
        com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject me =
                new com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject();
        me.uid = 1001L;
        UserAccountManager.getInstance().setUserProfile(me);
        // A one-slot array lets the anonymous callback hand the chat out; created[0] is read right
        // after the call, so onSuccess must have run before createConversation returns.
        final Conversation[] created = new Conversation[1];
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
        }, "Bob", null, null, Conversation.TYPE_SINGLE, 0L, null, 2002L);
        ConversationImpl chat = (ConversationImpl) created[0];
        ObjectDingSent ding = new ObjectDingSent();
        ding.setDingId("93002");
        ding.setSendAt(93002L);
        ding.setConfirmed(true);
        // The ding has to be stored before the row is built, because the row looks it up by the id
        // the message carries.
        DingDataCenter.getInstance().updateDing(ding);
        MessageImpl m = (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage("fire drill at 3");
        m.mMid = 9301;
        m.mSenderId = 1001L;
        m.mConversation = chat;
        // This entry is what ties the message to ding 93002, matching the id stored above.
        m.mPrivateExtension.put("dingId", "93002");
        chat.addMessage(m);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragmentImplV2 fragment = (SessionFragmentImplV2) SessionFragmentFactory.create();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.session_list);
        // getView(0, null, list) builds row 0 fresh with no convert view; this chat is the only
        // one created, so it is row 0.
        String content = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.session_content_tv)).getText().toString();
        // The tip is the string wrapped in square brackets, and the content must start with it and
        // also contain the message text after it.
        String tip = "[" + host.getString(R.string.dt_ding_unconfirmed) + "]";
        assertTrue(content, content.startsWith(tip) && content.contains("fire drill at 3"));
    }
}
