/*
 * Tests the live link list screen, which lists the group conversations a live is linked to. The
 * helper stubs queryUser with two linked groups and opens the screen by URL, the way the anchor's
 * screen does. One test checks the rows. The other deletes a row through the long-click menu and a
 * confirm dialog, then checks the stopLive request and the remaining row.
 */
package com.alibaba.android.dingtalk.live.ui.link;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.redpackets.RedPacketsTestSupport;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CallbackProxyFactory;

@RunWith(RobolectricTestRunner.class)
public class LiveLinkListActivityTest {

    @After
    public void tearDown() {
        // Clears stubs and logs out after each test so sign-ins and answers do not leak between
        // tests.
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    /** Signs in with two groups that the live is linked to, and opens the list as the anchor's screen does. */
    private static LiveLinkListActivity openWithTwoLinkedGroups(Conversation first, Conversation second) {
        // Clearing here drops anything stubbed before the helper runs, so callers must stub
        // further answers only after it returns.
        BackEnd.clear();
        // Both conversations are reported as linked with no stopped cids; the order given here is
        // the row order checked later.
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
        // Confirms the URL resolves to LiveLinkListActivity before building it.
        assertEquals(LiveLinkListActivity.class.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        LiveLinkListActivity activity = Robolectric.buildActivity(LiveLinkListActivity.class, next).setup().get();
        // Lets the queryUser reply fill the list before the caller reads its rows.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theLinkedConversationsOfALiveAreListed() {
        Conversation first = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        Conversation second = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2003L);
        LiveLinkListActivity activity = openWithTwoLinkedGroups(first, second);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(first.conversationId(), ((Conversation) list.getAdapter().getItem(0)).conversationId());
    }

    @Test
    public void deletingALinkedGroupStopsItsLiveAndDropsTheRow() {
        Conversation first = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        Conversation second = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2003L);
        LiveLinkListActivity activity = openWithTwoLinkedGroups(first, second);
        // Stubbed after the helper, because the helper clears the back end on entry.
        BackEnd.answer("LiveService.stopLive", "{\"statistics\":{\"uv\":3}}");
        ListView list = (ListView) activity.findViewById(R.id.list_view);

        // Long-clicks row 0, the first conversation, with a null view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The long-click dialog's custom area holds a ListView as child 0; tapping item 0 opens a
        // second dialog whose positive button confirms the delete.
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.custom);
        ((ListView) menu.getChildAt(0)).performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The stop request names the deleted row's conversation.
        assertEquals(first.conversationId(), ((StopLiveReqObject) TestCalls.last("stopLive").args[0]).cid);
        // One row remains, and it is the second group.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(second.conversationId(), ((Conversation) list.getAdapter().getItem(0)).conversationId());
    }
}
