package com.alibaba.android.dingtalk.live.ui.link;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalk.redpackets.RedPacketsTestSupport;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.CallbackProxyFactory;

@RunWith(RobolectricTestRunner.class)
public class LiveLinkListActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void theLinkedConversationsOfALiveAreListed() {
        Conversation first = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        Conversation second = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2003L);
        BackEnd.clear();
        BackEnd.answer("LiveService.queryUser", "{\"conversationIds\":[\"" + first.conversationId() + "\",\""
                + second.conversationId() + "\"],\"stoppedCids\":[]}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // as the anchor's screen opens it
        CallbackProxyFactory.getNavigator(from).to("https://live.example/live_link_list.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                return intent.putExtra("cid", "live-cid").putExtra("liveUuid", "uuid1");
            }
        });
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(LiveLinkListActivity.class.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        LiveLinkListActivity activity = Robolectric.buildActivity(LiveLinkListActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(first.conversationId(), ((Conversation) list.getAdapter().getItem(0)).conversationId());
    }
}
