/*
 * Checks that the forwarder opens the forward picker activity and reports back the conversation
 * clicked in it. The test logs in, creates a group through a callback, and has the forwarder start
 * the picker. It then confirms the started intent targets the picker activity and builds that
 * activity from the intent. Last, it clicks the row that holds the created group, runs the main
 * looper, and expects exactly one reported id equal to the group's.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.activities.MsgForwardActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** A circle post's forward opens the conversation picker; the conversation picked comes back to the forwarder. */
@RunWith(RobolectricTestRunner.class)
public class ConversationForwarderPickTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout();
    }

    @Test
    public void theConversationPickedComesBackToTheForwarder() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // The one-element array lets the anonymous callback pass the created group out. The array
        // is read right after createConversation returns, so the test relies on onSuccess having
        // run by then.
        final Conversation[] group = new Conversation[1];
        // Creates a group titled Team whose only other member is 2002; the remaining arguments are
        // null or zero.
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

        final List<String> picked = new ArrayList<>();
        ConversationForwarder forwarder = new ConversationForwarder();
        forwarder.callback = new ConversationForwarder.ConversationPickCallback() {
            @Override
            public void onConversationPicked(String cid) {
                picked.add(cid);
            }
        };
        forwarder.openConversationPicker();

        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent must target the forward picker activity and not some other screen.
        assertEquals(MsgForwardActivity.class.getName(), open.getComponent().getClassName());
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, open).setup().get();
        ListView list = (ListView) picker.findViewById(com.alibaba.android.rimet.R.id.list_view);
        // Rows are compared by identity, so the adapter must hold the very Conversation object
        // createConversation returned. If it held a copy, nothing would be clicked and the size
        // check below fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == group[0]) {
                list.performItemClick(null, i, i);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // A repeated callback or a second matching row would make the size larger than 1.
        assertEquals(1, picked.size());
        assertEquals(group[0].conversationId(), picked.get(0));
    }
}
