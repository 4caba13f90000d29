/*
 * Opens a chat, taps entries of its plus panel by label, and follows each entry to what it starts.
 * The photo entry starts a content picker whose result becomes a message, and the call entry shows
 * a menu dialog. The name card entry starts the contact chooser, whose broadcast answer becomes a
 * message. awaitMessage polls until the conversation has a latest message. Each test logs out
 * afterwards.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.widget.MenuDialog;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** The "+" panel's photo, call and name card entries open their pages. */
@RunWith(RobolectricTestRunner.class)
public class ChatPlusEntriesTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    private static void awaitMessage(ChatMsgActivity chat) throws InterruptedException {
        // Polls every 20 ms for up to 5 seconds of wall-clock time, idling the main looper each
        // round so work posted back to it can run. The final assertNotNull fails the test if the
        // time runs out with no message.
        long end = System.currentTimeMillis() + 5000;
        while (chat.conversation.latestMessage() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(chat.conversation.latestMessage());
    }

    private static ChatMsgActivity clickEntry(int name) {
        ChatMsgActivity chat = ChatEmotionBoardTest.openGroupChat();
        // btn_more shows the panel before its children are searched.
        chat.findViewById(R.id.btn_more).performClick();
        ViewGroup panel = (ViewGroup) chat.findViewById(R.id.chat_plus_panel);
        for (int i = 0; i < panel.getChildCount(); i++) {
            View child = panel.getChildAt(i);
            // Only direct TextView children are compared, by text against the resolved string. A
            // nested entry or one with another label is not found, and the helper throws.
            if (child instanceof TextView && chat.getString(name).equals(((TextView) child).getText().toString())) {
                child.performClick();
                return chat;
            }
        }
        throw new AssertionError("no entry " + chat.getString(name));
    }

    @Test
    public void thePhotoEntryOpensThePickerAndThePickedPictureIsSentIntoTheChat() throws Exception {
        ChatMsgActivity chat = clickEntry(R.string.dt_im_plus_photo);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        // The picker must be started for result with request code 513, asking for GET_CONTENT with
        // multiple selection allowed.
        assertEquals(513, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        File picked = File.createTempFile("picked", ".png");
        // The result hands back the Uri of one empty temporary .png against the picker's Intent,
        // and that is expected to end in a message in the conversation.
        Shadows.shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        awaitMessage(chat);
    }

    @Test
    public void theCallEntryOfAGroupOffersAudioAndVideoCalls() {
        clickEntry(R.string.dt_im_plus_call);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MenuDialog);
        assertTrue(dialog.isShowing());
        // For a group the dialog must list exactly two menus.
        assertEquals(2, ((MenuDialog) dialog).getMenus().size());
    }

    @Test
    public void theNameCardEntryOpensTheSingleContactChooserAndThePickedCardIsSent() throws Exception {
        ChatMsgActivity chat = clickEntry(R.string.dt_im_plus_name_card);
        Intent chooser = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals("com.alibaba.android.user.contact.org.OrgNewContactActivity", chooser.getComponent().getClassName());
        assertEquals("ACTIVITY_IDENTIFY_NAME_CARD", chooser.getStringExtra("activity_identify"));
        // choose_mode is read with default 2 and count_limit with default 0. Both asserts
        // therefore fail when the extra is absent, rather than passing on a default.
        assertEquals(1, chooser.getIntExtra("choose_mode", 2));
        assertEquals(1, chooser.getIntExtra("count_limit", 0));
        assertFalse(chooser.getStringExtra("title").isEmpty());

        UserIdentityObject picked = new UserIdentityObject();
        picked.uid = 2002L;
        picked.nick = "colleague";
        ArrayList<UserIdentityObject> picks = new ArrayList<>();
        picks.add(picked);
        // The pick comes back by local broadcast, not as an activity result. It echoes the
        // activity_identify value that the chat put in the chooser Intent.
        android.support.v4.content.LocalBroadcastManager.getInstance(chat).sendBroadcast(
                new Intent("com.workapp.choose.people.from.contact").putParcelableArrayListExtra("choose_user_identities", picks)
                        .putExtra("activity_identify", chooser.getStringExtra("activity_identify")));
        awaitMessage(chat);
    }
}
