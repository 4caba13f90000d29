/*
 * Exercises the conversation list fragment inside a plain FragmentActivity. It covers ordering by
 * latest activity, the long-press dialog's remove and clear buttons, shallow and deep pulls, the
 * header banner and contact guide, the upgrade prompt, row taps and drafts. Each test signs in and
 * creates groups and messages through the IM services. Then it adds a fragment from
 * SessionFragmentFactory with commitNow, so the fragment's view exists before the list is read.
 * Posted work is drained through the shadow main looper before checks.
 */
package com.alibaba.android.dingtalkim.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import unnamed.AppContextHolder;
import unnamed.ConversationUtils;
import unnamed.DeviceRecord;
import unnamed.PreferenceStore;
import unnamed.SessionFragmentFactory;
import unnamed.UpdateInfo;

@RunWith(RobolectricTestRunner.class)
public class SessionFragmentImplV2Test {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Creates a group with the given title. The slot is returned right after the call, so it holds
     * the group only if onSuccess ran synchronously and is null otherwise.
     */
    private static Conversation createGroup(String title) {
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
        }, title, null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        return created[0];
    }

    /**
     * The cast assumes every adapter item is a DingtalkConversation.
     */
    private static String titleAt(ListView list, int position) {
        return ((DingtalkConversation) list.getAdapter().getItem(position)).title;
    }

    @Test
    public void latestActiveConversationComesFirstAndALongPressRemovesOne() throws Exception {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Conversation older = createGroup("older");
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("first").sendTo(older, null);
        // The pause gives the second group's message a later time than the first, so "newer"
        // should head the list.
        Thread.sleep(5);
        Conversation newer = createGroup("newer");
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("second").sendTo(newer, null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragmentImplV2 fragment = (SessionFragmentImplV2) SessionFragmentFactory.create();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.session_list);
        assertEquals("newer", titleAt(list, 0));

        // Same reason: "again" gets a later time than "second", which should move "older" back to
        // the top.
        Thread.sleep(5);
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("again").sendTo(older, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("older", titleAt(list, 0));

        // Opens the long-press dialog for "older". Its positive button removes that conversation,
        // leaving one row, "newer".
        fragment.confirmRemove(older);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("newer", titleAt(list, 0));
    }

    /**
     * commitNow runs the transaction at once, so getView is non-null when this returns.
     */
    private static SessionFragmentImplV2 open(FragmentActivity host) {
        SessionFragmentImplV2 fragment = (SessionFragmentImplV2) SessionFragmentFactory.create();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void signIn() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
    }

    @Test
    public void clearingMessagesFromTheLongPressDialogEmptiesTheChatAndDropsItsAtMeMark() {
        signIn();
        Conversation group = createGroup("team");
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hello").sendTo(group, null);
        // The at-me mark is set so the clear action can be seen to drop it.
        group.updateAtMeStatus(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragmentImplV2 fragment = open(host);

        fragment.confirmRemove(group);
        // The neutral button clears messages instead of removing the chat. The group stays in the
        // list (count 1) with no latest message and no at-me mark.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNull(group.latestMessage());
        assertFalse(group.hasUnreadAtMeMessage());
        ListView list = (ListView) fragment.getView().findViewById(R.id.session_list);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aDeepPullOpensTheAssistantChatAndAShallowOneOnlyTipsOnce() {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragmentImplV2 fragment = open(host);
        // the test's clock only moves for delayed work, so the pull moves without animation
        fragment.pullLayout.setDurationToClose(0);
        fragment.pullLayout.setDurationToCloseHeader(0);

        // The first pull is shallow. After 1.5 s of looper time it should set the smart-tip
        // preference and start no activity.
        fragment.pullLayout.autoRefresh(true, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        assertTrue(PreferenceStore.getBoolean("pref_key_smart_new_tip", false));
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());

        // Setting deepPull makes the next pull deep. It should open the chat whose id buildChatId
        // makes from the fixed id and the current user's uid.
        fragment.listAdapter.deepPull = true;
        fragment.pullLayout.autoRefresh(true, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        Intent chat = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ConversationUtils.buildChatId(749507136L, AppContextHolder.getInstance().userContext.getCurrentUid()),
                chat.getStringExtra("conversation_id"));
    }

    @Test
    public void aBannerRecordAndTheContactGuideShowAboveTheList() {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragmentImplV2 fragment = open(host);
        ViewGroup header = (ViewGroup) fragment.getView().findViewById(R.id.session_header);

        DeviceRecord record = new DeviceRecord();
        record.name = "Signed in on a desktop";
        // A banner record plus a false contact match leaves one view in the header's first child,
        // holding the banner text.
        fragment.bannerCallback.onResult(record);
        fragment.contactMatchCallback.onDataReceived(Boolean.FALSE);
        assertEquals("Signed in on a desktop", ((TextView) ((ViewGroup) header.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(1, ((ViewGroup) header.getChildAt(0)).getChildCount());

        // Reversed inputs, a true match and then a null record, leave one view holding the contact
        // guide text, so the guide takes the banner's place.
        fragment.contactMatchCallback.onDataReceived(Boolean.TRUE);
        fragment.bannerCallback.onResult(null);
        assertEquals(1, ((ViewGroup) header.getChildAt(0)).getChildCount());
        assertEquals(host.getString(R.string.dt_session_contact_match_guide),
                ((TextView) ((ViewGroup) header.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theUpgradeDialogAndTipOpenTheNewPackage() {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragmentImplV2 fragment = open(host);
        UpdateInfo info = new UpdateInfo();
        info.url = "https://downloads.example/app-2.apk";
        info.version = "2.0";

        // showUpgrade shows a dialog and makes the tip visible. Tapping the tip starts an activity
        // whose data is the update's url.
        fragment.showUpgrade(info);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View tip = fragment.getView().findViewById(R.id.session_upgrade_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(info.url, Shadows.shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void tappingAChatWithMessagesHandsTheChatPageItsLoadStatistics() {
        signIn();
        Conversation group = createGroup("team");
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hello").sendTo(group, null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragmentImplV2 fragment = open(host);
        ListView list = (ListView) fragment.getView().findViewById(R.id.session_list);

        // Clicks position 0 without a row view; with one group, that row is "team".
        list.performItemClick(null, 0, 0);

        Intent chat = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(group.conversationId(), chat.getStringExtra("conversation_id"));
        // A row with messages hands the chat page load statistics whose from field is
        // "maipage_msg_list".
        assertEquals("maipage_msg_list",
                ((com.alibaba.android.dingtalkim.ut.ChatActivityStatObject) chat.getSerializableExtra("chat_load_detail")).from);
    }

    @Test
    public void textLeftUnsentInAChatShowsAsItsDraftInTheList() {
        signIn();
        Conversation group = createGroup("team");
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hello").sendTo(group, null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragmentImplV2 fragment = open(host);
        ListView list = (ListView) fragment.getView().findViewById(R.id.session_list);

        list.performItemClick(null, 0, 0);
        // Opens the chat from the tap's intent and types text. The page then goes through pause,
        // stop and destroy, so leaving it can store the draft, and the idle lets posted work
        // finish.
        org.robolectric.android.controller.ActivityController<com.alibaba.android.dingtalkim.activities.ChatMsgActivity> chat =
                Robolectric.buildActivity(com.alibaba.android.dingtalkim.activities.ChatMsgActivity.class,
                        Shadows.shadowOf(host).getNextStartedActivity()).setup();
        ((android.widget.EditText) chat.get().findViewById(R.id.et_sendmessage)).setText("half written");
        chat.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Builds row 0 afresh to read what the list shows now. The text must start with the draft
        // tip and contain the typed words.
        View row = list.getAdapter().getView(0, null, list);
        String shown = ((TextView) row.findViewById(R.id.session_content_tv)).getText().toString();
        assertTrue(shown, shown.startsWith(host.getString(R.string.lst_msg_tip_draft)) && shown.contains("half written"));
    }
}
