/*
 * Checks under Robolectric that the forwarder's conversation picker lists a single chat and hands
 * that chat's id back. The test logs in and gets a single chat with one sent message. It then has
 * the forwarder open the picker and builds the started activity from the captured intent. Finally
 * it clicks the row holding that chat and runs pending main-looper work, after which the callback
 * should hold the id and the picker should be finishing. Logging out after each test keeps this
 * login from reaching other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.activities.MsgForwardActivity;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The circle share's picker (choose mode 1) offers single chats too, and answers the one picked. */
@RunWith(RobolectricTestRunner.class)
public class ConversationForwarderChooseModeTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout();
    }

    @Test
    public void aSingleChatPickedInChooseModeOneComesBackToTheForwarder() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // The id joins the logged-in openId 1001 with peer 2002. The conversation is used on the
        // next line, so obtainForSync must hand it back without waiting for a callback.
        Conversation single = IMEngine.getIMService(ConversationService.class).obtainForSync("1001:2002");
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hi").sendTo(single, null);

        final List<String> picked = new ArrayList<>();
        ConversationForwarder forwarder = new ConversationForwarder();
        // Every id the forwarder reports is collected in order, and the test expects the chat's id
        // as the first one.
        forwarder.callback = new ConversationForwarder.ConversationPickCallback() {
            @Override
            public void onConversationPicked(String cid) {
                picked.add(cid);
            }
        };
        forwarder.openConversationPicker();
        // Robolectric only records the started intent, so the picker activity is built by hand
        // from that intent and taken through setup.
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, open).setup().get();
        ListView list = (ListView) picker.findViewById(com.alibaba.android.rimet.R.id.list_view);
        // -1 means the chat is not listed. The loop keeps the last matching position, and the
        // assertion below fails if no row matches.
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Conversation) list.getAdapter().getItem(i)).conversationId().equals(single.conversationId())) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        // The row index serves as both position and id, and no row view is passed.
        list.performItemClick(null, at, at);
        // Idling runs everything queued on the main looper before picked is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(single.conversationId(), picked.get(0));
        assertTrue(picker.isFinishing());
    }
}
