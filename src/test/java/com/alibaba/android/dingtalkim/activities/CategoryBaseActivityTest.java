/*
 * Robolectric tests for adding picked chats to a category. Each test signs in, opens the category
 * session list screen for category 7, and sends a local "forward pick" broadcast carrying a menu
 * seed and a list of picked recipients. A picked conversation joins the category only when the
 * broadcast's seed equals the screen's menuSeed. A picked contact with no chat makes the screen
 * show a dialog that names the contact.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.category.CategoryObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CategoryBaseActivityTest {

    /**
     * Logs out after every test so the signed-in account does not carry over.
     */
    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Wraps the conversation as a recipient and sends the pick broadcast with the given seed. It
     * then idles the main looper so the screen's receiver handles it before the caller checks.
     */
    private static void pick(CategorySessionListActivity folder, long seed, Conversation conversation) {
        ArrayList<MessageRecipientDataObject> picked = new ArrayList<>();
        picked.add(MessageRecipientDataObject.fromConversation(DingtalkConversation.castToDisplay(conversation)));
        Intent result = new Intent("intent_action_forward_pick_data");
        result.putExtra("intent_key_menu_seed", seed);
        result.putParcelableArrayListExtra("intent_key_forward_pick_data", picked);
        // The broadcast goes through the local broadcast manager, so only receivers registered on
        // it in this app see it.
        LocalBroadcastManager.getInstance(folder).sendBroadcast(result);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickJoinsTheFolderOnlyWhenMadeForThisScreen() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] team = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                team[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        // The category is built in memory with id 7 and passed to the screen as a Serializable or
        // Parcelable extra.
        CategoryObject work = new CategoryObject();
        work.id = 7L;
        work.title = "work";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySessionListActivity.class);
        intent.putExtra("intent_key_category_model", work);
        CategorySessionListActivity folder = Robolectric.buildActivity(CategorySessionListActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Records the group's category before any pick, to check that a mismatched pick leaves it
        // alone.
        long before = team[0].getCategoryId();

        // A seed one above the screen's menuSeed belongs to some other screen's request, so the
        // category must stay unchanged.
        pick(folder, folder.menuSeed + 1, team[0]);
        assertEquals(before, team[0].getCategoryId());

        // With the screen's own seed, the group moves into category 7.
        pick(folder, folder.menuSeed, team[0]);
        assertEquals(7L, team[0].getCategoryId());
    }

    @Test
    public void aPickedContactWithoutAChatIsNamedInTheCannotAddTip() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        CategoryObject work = new CategoryObject();
        work.id = 7L;
        work.title = "work";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySessionListActivity.class);
        intent.putExtra("intent_key_category_model", work);
        CategorySessionListActivity folder = Robolectric.buildActivity(CategorySessionListActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // A contact, uid 3003, is picked as a user identity, not as a conversation.
        com.alibaba.android.dingtalk.userbase.model.UserIdentityObject cy = new com.alibaba.android.dingtalk.userbase.model.UserIdentityObject();
        cy.uid = 3003L;
        cy.nick = "Cy";
        ArrayList<MessageRecipientDataObject> picked = new ArrayList<>();
        picked.add(MessageRecipientDataObject.fromUserIdentitiyObject(cy));
        Intent result = new Intent("intent_action_forward_pick_data");
        // The screen's own seed is used so the pick is handled and not ignored.
        result.putExtra("intent_key_menu_seed", folder.menuSeed);
        result.putParcelableArrayListExtra("intent_key_forward_pick_data", picked);
        LocalBroadcastManager.getInstance(folder).sendBroadcast(result);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Takes the dialog shown most recently. It must be showing, and its message text must
        // contain the contact's nick.
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(tip != null && tip.isShowing());
        android.widget.TextView message = (android.widget.TextView) tip.findViewById(android.R.id.message);
        // The first argument is the failure message, so a failing run prints the actual text.
        assertTrue(message.getText().toString(), message.getText().toString().contains("Cy"));
    }
}
