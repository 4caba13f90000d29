/*
 * Drives the flow from the live link list to the group chooser and back. Group conversations are
 * signed in, the back end is stubbed with which of them the live is already linked to, and the
 * list screen is opened by URL with cid and liveUuid extras added by an IntentRewriter. Menu item
 * 1 opens GroupConversationActivity, rows in its fragment's list are clicked, and the finish
 * button sends the choice. The first test reads the recorded shareTo request; the second checks
 * the list rows after a share reply that names only some of the chosen groups.
 */
package com.alibaba.android.dingtalk.live.ui.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alibaba.android.dingtalk.redpackets.RedPacketsTestSupport;
import com.alibaba.android.dingtalkim.activities.GroupConversationActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.fragments.GroupConversationFragment;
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
import unnamed.QueryLiveSettingsRequest;
import unnamed.ShareTarget;

/** The live link list's "+" opens the group chooser; the groups chosen are linked to the live. */
@RunWith(RobolectricTestRunner.class)
public class LiveLinkChooseTest {

    @After
    public void tearDown() {
        // Logs out the user signed in by the support helper, then clears the back end, so the next
        // test starts with no user and no stubs.
        AuthService.getInstance().logout();
        BackEnd.clear();
    }

    @Test
    public void theGroupChosenIsSharedTheLive() {
        // The two sign-ins pass the same first argument and differ only in the last, giving two
        // distinct group conversations.
        Conversation linked = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        Conversation other = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2003L);
        // Cleared after the sign-ins and before stubbing, so the queryUser answer below is the one
        // registered when the list loads.
        BackEnd.clear();
        // Only `linked` is reported as linked, so `other` is the one new group the chooser can
        // add.
        BackEnd.answer("LiveService.queryUser", "{\"conversationIds\":[\"" + linked.conversationId() + "\"],\"stoppedCids\":[]}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The rewriter adds the extras the list screen is opened with; liveUuid "uuid1" is the
        // value the share request is later expected to carry.
        CallbackProxyFactory.getNavigator(from).to("https://live.example/live_link_list.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                return intent.putExtra("cid", "live-cid").putExtra("liveUuid", "uuid1");
            }
        });
        LiveLinkListActivity screen = Robolectric.buildActivity(LiveLinkListActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Menu item with id 1 is the one that starts the chooser, as the next assertion checks.
        Shadows.shadowOf(screen).clickMenuItem(1);

        Intent open = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupConversationActivity.class.getName(), open.getComponent().getClassName());
        GroupConversationActivity chooser = Robolectric.buildActivity(GroupConversationActivity.class, open).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last GroupConversationFragment found; if there is none, groups stays null and
        // the lookup below throws.
        GroupConversationFragment groups = null;
        for (Fragment fragment : chooser.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GroupConversationFragment) {
                groups = (GroupConversationFragment) fragment;
            }
        }
        ListView list = (ListView) groups.getView().findViewById(R.id.list_view);
        // Clicks only the row whose conversation is `other`, leaving the already-linked group
        // unselected.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((DingtalkConversation) list.getAdapter().getItem(i)).mConversation.conversationId().equals(other.conversationId())) {
                // performItemClick takes (view, position, id); a null view is passed and the id is
                // set to the position.
                list.performItemClick(null, i, i);
            }
        }
        // Finishing the selection sends the share request; the idle that follows lets its reply be
        // handled on the main thread.
        groups.getView().findViewById(R.id.btn_finish_select).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        QueryLiveSettingsRequest shared = null;
        // Scans every recorded call and keeps the last one whose method ends with "shareTo",
        // whatever service prefix it carries.
        for (BackEnd.Call call : BackEnd.calls()) {
            if (call.method.endsWith("shareTo")) {
                shared = (QueryLiveSettingsRequest) call.args[0];
            }
        }
        assertNotNull(shared);
        assertEquals("uuid1", shared.liveUuid);
        // Exactly one target, since the linked group was never selected and so is not sent again.
        assertEquals(1, shared.targets.size());
        assertEquals(other.conversationId(), ((ShareTarget) shared.targets.get(0)).cid);
    }

    @Test
    public void aShareThatPartlyFailsKeepsTheGroupsLinkedBefore() {
        Conversation linked = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        Conversation shared = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2003L);
        Conversation refused = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2004L);
        BackEnd.clear();
        BackEnd.answer("LiveService.queryUser", "{\"conversationIds\":[\"" + linked.conversationId() + "\"],\"stoppedCids\":[]}");
        // The shareTo reply lists only `shared` in successCids; `refused` is chosen but not
        // reported as shared.
        BackEnd.answer("LiveExtraService.shareTo", "{\"successCids\":[\"" + shared.conversationId() + "\"]}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CallbackProxyFactory.getNavigator(from).to("https://live.example/live_link_list.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                return intent.putExtra("cid", "live-cid").putExtra("liveUuid", "uuid1");
            }
        });
        LiveLinkListActivity screen = Robolectric.buildActivity(LiveLinkListActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Shadows.shadowOf(screen).clickMenuItem(1);
        // Unlike the first test, the chooser intent is built without first checking its target
        // class.
        GroupConversationActivity chooser = Robolectric.buildActivity(GroupConversationActivity.class,
                Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GroupConversationFragment groups = null;
        for (Fragment fragment : chooser.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GroupConversationFragment) {
                groups = (GroupConversationFragment) fragment;
            }
        }
        ListView list = (ListView) groups.getView().findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String cid = ((DingtalkConversation) list.getAdapter().getItem(i)).mConversation.conversationId();
            // Selects both new groups, so the share covers one that succeeds and one that does
            // not.
            if (cid.equals(shared.conversationId()) || cid.equals(refused.conversationId())) {
                list.performItemClick(null, i, i);
            }
        }
        groups.getView().findViewById(R.id.btn_finish_select).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // the group linked before stays listed beside the one just shared
        ListView rows = (ListView) screen.findViewById(R.id.list_view);
        // Two rows only: `refused` is absent because it was not in successCids.
        assertEquals(2, rows.getAdapter().getCount());
        // The group linked before comes first, and the newly shared one is appended after it.
        assertEquals(linked.conversationId(), ((Conversation) rows.getAdapter().getItem(0)).conversationId());
        assertEquals(shared.conversationId(), ((Conversation) rows.getAdapter().getItem(1)).conversationId());
    }
}
