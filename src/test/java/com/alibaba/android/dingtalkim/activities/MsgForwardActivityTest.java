/*
 * Exercises the forward picker: each way it is started, such as forwarding a message, a sticker
 * package, a shared link, picture or space files, a multiple send, dialog params, search,
 * exclusions, the group and contact pickers, saving to mail and the recipient review, ends with
 * content in the right conversation, the right intent or broadcast, and usually the picker
 * closing. Most tests sign in as 1001, create groups with createGroup, build MsgForwardActivity
 * from an intent and tap a row with tap. They then check the latest message through latestText or
 * the content type. The teardown signs out and resets the current uid that one test sets.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.dingtalkim.models.DialogParamsObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MsgForwardActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
        // One test sets the current uid to 1001 directly, so it is put back to 0 here to keep it
        // from leaking into the next test.
        unnamed.UserAccountManager.getInstance().setCurrentUid(0L);
    }

    /**
     * Creates a group titled title with peer 2002 and returns it through a one-element array;
     * onException does nothing, so a failed creation returns null.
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

    @Test
    public void forwardedMessageReachesThePickedConversationAndItsChatOpens() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Conversation from = createGroup("from");
        Conversation to = createGroup("to");
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("pass it on");
        // The message must exist in "from" first, because the picker is later given its id and
        // source conversation.
        message.sendTo(from, null);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("conversation_id", from.conversationId());
        // The message id goes in as a string and the source conversation in the args bundle;
        // forwardMessage is expected to start MsgForwardActivity from the host.
        IMInterface.getInstance().forwardMessage(host, String.valueOf(message.messageId()), args);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MsgForwardActivity.class.getName(), intent.getComponent().getClassName());
        MsgForwardActivity forward = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();

        ListView list = (ListView) forward.findViewById(R.id.list_view);
        int target = -1;
        // Rows are matched by reference, so the adapter must hand out the same Conversation
        // instances that createGroup returned; if none matches, target stays -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == to) {
                target = i;
            }
        }
        // The row id passed equals the position, since the picker is not expected to use a
        // separate id.
        list.performItemClick(null, target, target);

        // The text must land in "to" as its latest message; the cast fails if some other content
        // type arrives.
        assertEquals("pass it on", ((MessageContent.TextContent) to.latestMessage().messageContent()).text());
        Intent chat = Shadows.shadowOf(forward).getNextStartedActivity();
        assertEquals(to.conversationId(), chat.getStringExtra("conversation_id"));
        // The chat intent is checked by resolving it in the package manager, so it may be implicit
        // as long as it resolves to ChatMsgActivity.
        assertEquals(ChatMsgActivity.class.getName(), forward.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertTrue(forward.isFinishing());
    }

    @Test
    public void usingAStorePackageOpensThePickedConversationsChat() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Conversation to = createGroup("stickers");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        intent.putExtra("intent_key_emotion_package_id", "8803");
        // With only one group created, the tap on position 0 below picks "stickers"; the package
        // id is given as the string "8803".
        MsgForwardActivity forward = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();

        ((ListView) forward.findViewById(R.id.list_view)).performItemClick(null, 0, 0);

        Intent chat = Shadows.shadowOf(forward).getNextStartedActivity();
        assertEquals(to.conversationId(), chat.getStringExtra("conversation_id"));
        // The chat intent carries the package id as a long, so "8803" from the start intent
        // becomes 8803.
        assertEquals(8803L, chat.getLongExtra("intent_key_use_emotion_package_id", 0L));
        assertTrue(forward.isFinishing());
    }

    /**
     * Signs in as 1001, the same uid that every other test here uses.
     */
    private static void signIn() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
    }

    /**
     * Clicks the first row whose adapter item is this exact instance, passing the position as the
     * row id; if no row matches, nothing is clicked, and the later asserts are what fail.
     */
    private static void tap(ListView list, Conversation conversation) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == conversation) {
                list.performItemClick(null, i, i);
                return;
            }
        }
    }

    /**
     * Reads the text of the conversation's latest message; a non-text message throws
     * ClassCastException.
     */
    private static String latestText(Conversation conversation) {
        return ((MessageContent.TextContent) conversation.latestMessage().messageContent()).text();
    }

    @Test
    public void aSharedLinkGoesToThePickedConversation() {
        signIn();
        Conversation to = createGroup("to");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("share_url", "https://docs.example/plan");
        args.putString("share_title", "The plan");
        // shareToConversation starts the picker from the host with the share_url and share_title
        // args, and a null second argument.
        IMInterface.getInstance().shareToConversation(host, null, args);
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        tap((ListView) picker.findViewById(R.id.list_view), to);

        // The shared link arrives as LinkedContent with the given url and title.
        MessageContent.LinkedContent link = (MessageContent.LinkedContent) to.latestMessage().messageContent();
        assertEquals("https://docs.example/plan", link.url());
        assertEquals("The plan", link.title());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aSharedPictureGoesToThePickedConversationAsAnImage() {
        signIn();
        Conversation to = createGroup("to");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A 4 by 3 bitmap lets the test recognise the image later by its width of 4.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888);
        // Sharing goes through the share interface found in the service locator, with a share unit
        // built on the host, and is expected to start the picker.
        unnamed.ServiceLocator.getInstance().getService(com.alibaba.dingtalk.sharebase.ShareReverseInterface.class)
                .shareNativeImage(host, new com.alibaba.dingtalk.share.share.DingDingFriendShareUnit(host), picture);
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        tap((ListView) picker.findViewById(R.id.list_view), to);

        // The picture arrives as ImageContent, and a width of 4 shows it is the bitmap made above.
        MessageContent.ImageContent image = (MessageContent.ImageContent) to.latestMessage().messageContent();
        assertEquals(4, image.getWidth());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void spaceFilesSentToAPickedConversationArriveAsFileCards() {
        signIn();
        Conversation to = createGroup("to");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.alibaba.alimei.cspace.model.DentryModel file = new com.alibaba.alimei.cspace.model.DentryModel();
        file.setName("plan.pdf");
        file.setSpaceId("5");
        ArrayList<com.alibaba.alimei.cspace.model.DentryModel> files = new ArrayList<>();
        files.add(file);
        // openSendContactDialog is expected to start the picker with the one space file and the
        // given action names.
        unnamed.AccountUtils.openSendContactDialog(host, 9L, files, "space_forward", "space_forward_success", null, 0L);
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        tap((ListView) picker.findViewById(R.id.list_view), to);

        MessageContent content = to.latestMessage().messageContent();
        // The file is sent as a message of the space file type instead of plain text.
        assertEquals(unnamed.MessageSender.TYPE_SPACE_FILE, content.type());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aMultipleSendGoesToThePresetAndTheTappedConversations() {
        signIn();
        Conversation from = createGroup("from");
        Conversation preset = createGroup("preset");
        Conversation tapped = createGroup("tapped");
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("to everyone");
        message.sendTo(from, null);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        intent.putExtra("message_id", String.valueOf(message.messageId()));
        intent.putExtra("conversation_id", from.conversationId());
        // In multiple send mode a tap adds a row to the recipient set instead of sending at once,
        // and the preset cids start that set.
        intent.putExtra("intent_key_message_multiple_send", true);
        ArrayList<String> cids = new ArrayList<>();
        cids.add(preset.conversationId());
        intent.putStringArrayListExtra("intent_key_selected_cids", cids);
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();
        // Lets the picker load the preset conversation into recipientView before it is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.recipientView.containsRecipient(preset.conversationId()));

        tap((ListView) picker.findViewById(R.id.list_view), tapped);
        // The finish button sends to every recipient, so both the preset and the tapped group get
        // the same text.
        picker.findViewById(R.id.btn_finish_select).performClick();

        assertEquals("to everyone", latestText(preset));
        assertEquals("to everyone", latestText(tapped));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aConfirmedPickIsHandedBackByBroadcastAndACancelledOneByItsOwn() {
        signIn();
        Conversation to = createGroup("to");
        DialogParamsObject params = new DialogParamsObject();
        params.title = "Send here?";
        // Each dialog answer is handed back through its own local broadcast action.
        params.actionConfirm = "test_pick_confirmed";
        params.actionCancel = "test_pick_cancelled";
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        intent.putExtra("intent_key_dialog_params", params);
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();
        final ArrayList<Intent> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                heard.add(received);
            }
        };
        IntentFilter filter = new IntentFilter("test_pick_confirmed");
        filter.addAction("test_pick_cancelled");
        // Registered on the picker's LocalBroadcastManager, this one receiver hears both actions
        // in order.
        android.support.v4.content.LocalBroadcastManager.getInstance(picker).registerReceiver(receiver, filter);
        ListView list = (ListView) picker.findViewById(R.id.list_view);

        // The first tap is cancelled, so the picker stays open and can be tapped again; the second
        // tap is confirmed.
        tap(list, to);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        tap(list, to);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Exactly two broadcasts, cancel then confirm; only the confirm one is checked for the
        // conversation id.
        assertEquals(2, heard.size());
        assertEquals("test_pick_cancelled", heard.get(0).getAction());
        assertEquals("test_pick_confirmed", heard.get(1).getAction());
        assertEquals(to.conversationId(), heard.get(1).getStringExtra("conversation_id"));
    }

    @Test
    public void theSearchNarrowsThePickerToMatchingTitles() {
        signIn();
        createGroup("Design team");
        createGroup("Lunch");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The query "design" is lowercase yet matches "Design team", so matching ignores case, and
        // "Lunch" is dropped, which leaves one row.
        picker.searchView.setQuery("design", false);

        ListView list = (ListView) picker.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Design team", ((Conversation) list.getAdapter().getItem(0)).title());
    }

    @Test
    public void aGroupPickedInTheGroupPickerGetsTheMessage() {
        signIn();
        Conversation from = createGroup("from");
        Conversation to = createGroup("to");
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("over there");
        message.sendTo(from, null);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        intent.putExtra("message_id", String.valueOf(message.messageId()));
        intent.putExtra("conversation_id", from.conversationId());
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();

        // The group picker button starts GroupConversationActivity for a result.
        picker.findViewById(R.id.forward_pick_group).performClick();
        Intent groups = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(GroupConversationActivity.class.getName(), groups.getComponent().getClassName());
        Intent result = new Intent();
        ArrayList<MessageRecipientDataObject> picked = new ArrayList<>();
        picked.add(MessageRecipientDataObject.fromConversation(
                com.alibaba.android.dingtalkim.base.model.DingtalkConversation.castToDisplay(to)));
        result.putParcelableArrayListExtra("intent_key_forward_pick_data", picked);
        // receiveResult hands the picker an OK result with the picked group in
        // intent_key_forward_pick_data, as the group screen would return it, and the picker then
        // forwards the message there.
        Shadows.shadowOf(picker).receiveResult(groups, Activity.RESULT_OK, result);

        assertEquals("over there", latestText(to));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aContactPickedInTheContactPickerGetsTheMessage() {
        signIn();
        // The contact path reads the current uid from UserAccountManager instead of the login, so
        // it is set here and reset in signOut.
        unnamed.UserAccountManager.getInstance().setCurrentUid(1001L);
        Conversation from = createGroup("from");
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("for you");
        message.sendTo(from, null);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        intent.putExtra("message_id", String.valueOf(message.messageId()));
        intent.putExtra("conversation_id", from.conversationId());
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();

        picker.findViewById(R.id.forward_pick_contact).performClick();
        Intent chooser = Shadows.shadowOf(picker).getNextStartedActivity();
        // the chooser's answer, as its returnResult sends it
        Intent answer = new Intent("com.workapp.choose.people.from.new.contact");
        // The answer names uid 2002 as the chosen user.
        answer.putExtra("choose_user_ids", new long[]{2002L});
        // The activity_identify value is copied from the chooser's intent so the picker can tell
        // this answer belongs to its own request.
        answer.putExtra("activity_identify", chooser.getStringExtra("activity_identify"));
        LocalBroadcastManager.getInstance(picker).sendBroadcast(answer);
        // The broadcast is handled on the main looper, so the idle runs the forward before the
        // chat is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        final Conversation[] chat = new Conversation[1];
        // The single chat is looked up by the id "1001:2002", built from the signed-in uid and the
        // chosen uid; its latest text must be the forwarded message.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                chat[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "1001:2002");
        assertEquals("for you", latestText(chat[0]));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void savingToMailFetchesTheMessageFromItsConversationAndCloses() {
        signIn();
        Conversation from = createGroup("from");
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("keep this");
        message.sendTo(from, null);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        intent.putExtra("message_id", String.valueOf(message.messageId()));
        intent.putExtra("conversation_id", from.conversationId());
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();

        // Saving to mail needs the message id and its conversation; the test checks only that the
        // picker then closes.
        picker.findViewById(R.id.forward_to_mail).performClick();

        assertTrue(picker.isFinishing());
    }

    @Test
    public void thePickerOffersNoneOfTheExcluded() {
        signIn();
        Conversation kept = createGroup("kept");
        Conversation excluded = createGroup("excluded");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        ArrayList<String> out = new ArrayList<>();
        out.add(excluded.conversationId());
        // The conversation ids in intent_key_excluded_cids are left out of the list, so only
        // "kept" remains.
        intent.putStringArrayListExtra("intent_key_excluded_cids", out);
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();

        ListView list = (ListView) picker.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        // Here the row is compared with equals, not by reference as in tap.
        assertEquals(kept, list.getAdapter().getItem(0));
    }

    @Test
    public void tappingTheSelectionStatusReviewsTheRecipientsAndARemovedOneLeavesThePick() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Conversation first = createGroup("first");
        Conversation second = createGroup("second");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        // Two preset recipients in multiple send mode give the review screen two rows.
        intent.putExtra("intent_key_message_multiple_send", true);
        ArrayList<String> cids = new ArrayList<>();
        cids.add(first.conversationId());
        cids.add(second.conversationId());
        intent.putStringArrayListExtra("intent_key_selected_cids", cids);
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.recipientView.containsRecipient(first.conversationId()));

        // Tapping the selection status opens MessageRecipientsSelectResultActivity with the
        // current recipients.
        picker.findViewById(R.id.tv_selection_status).performClick();
        Intent review = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(MessageRecipientsSelectResultActivity.class.getName(), review.getComponent().getClassName());
        MessageRecipientsSelectResultActivity result = Robolectric.buildActivity(MessageRecipientsSelectResultActivity.class, review).setup().get();
        ListView list = (ListView) result.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // The remove icon is clicked on a view that the adapter builds fresh for row 0, so the
        // removal must go through the adapter's own data.
        list.getAdapter().getView(0, null, list).findViewById(R.id.icon_remove).performClick();

        RoboMenu menu = new RoboMenu(result);
        result.onCreateOptionsMenu(menu);
        // Selecting the first menu item, the confirm, sends the reduced list back to the picker by
        // broadcast, and the idle delivers it.
        result.onOptionsItemSelected(new RoboMenuItem(menu.getItem(0).getItemId()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // One recipient remains; the check only requires that the two are no longer both present,
        // since row 0 need not be the first preset.
        assertEquals(1, picker.recipientView.getRecipientList().size());
        assertFalse(picker.recipientView.containsRecipient(first.conversationId())
                && picker.recipientView.containsRecipient(second.conversationId()));
    }
}
