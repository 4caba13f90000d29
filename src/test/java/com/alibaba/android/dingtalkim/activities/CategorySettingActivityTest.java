/*
 * Covers the folder settings screen. One test opens it from the folder chat list's menu and checks
 * that it lists the folder's chat between a header row and a footer row. It then disbands the
 * folder through a confirm dialog and expects both screens to finish. The other test taps a chat's
 * row and picks the first menu entry to move the chat out of the folder. Both sign in, create one
 * group and file it under folder 7 through CategoryService before any screen is built. Dialogs are
 * reached as ShadowDialog's latest dialog.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.CategoryService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CategorySettingActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void aFoldersSettingsListItsChatsAndDisbandingEmptiesIt() {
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
        // Files the new group under folder 7 directly, so the screens find it already in the
        // folder; this relies on team[0] having been set by the create callback.
        IMEngine.getIMService(CategoryService.class).moveConversations(Collections.singletonList(team[0].conversationId()), 7L, null);

        CategoryObject folder = new CategoryObject();
        folder.id = 7L;
        folder.title = "work";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySessionListActivity.class);
        intent.putExtra("intent_key_category_model", folder);
        CategorySessionListActivity list = Robolectric.buildActivity(CategorySessionListActivity.class, intent).setup().get();
        // Menu item id 1 on the chat list is expected to start the settings screen. Resolving the
        // started intent confirms which activity it targets.
        Shadows.shadowOf(list).clickMenuItem(1);
        Intent started = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(CategorySettingActivity.class.getName(), list.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        // The captured intent is built into the settings screen, so it receives whatever extras
        // the chat list passed on.
        CategorySettingActivity settings = Robolectric.buildActivity(CategorySettingActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView sessions = (ListView) settings.findViewById(R.id.session_list);
        // the name header, the one chat, the add footer
        assertEquals(3, sessions.getAdapter().getCount());
        // Index 1 skips the name header at index 0.
        assertEquals("team", ((DingtalkConversation) sessions.getAdapter().getItem(1)).title);

        // Menu item 1 on the settings screen opens the disband confirmation.
        Shadows.shadowOf(settings).clickMenuItem(1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advances the main looper clock by 400 ms so work posted with a delay after the confirm
        // runs before the checks.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        // After disbanding, the chat is expected at category 0, and both the settings screen and
        // the chat list it came from are expected to be finishing.
        assertEquals(0L, team[0].getCategoryId());
        assertTrue(settings.isFinishing());
        assertTrue(list.isFinishing());
    }

    @Test
    public void aChatsRowMenuMovesItOutOfTheFolder() {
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
        IMEngine.getIMService(CategoryService.class).moveConversations(Collections.singletonList(team[0].conversationId()), 7L, null);
        CategoryObject folder = new CategoryObject();
        folder.id = 7L;
        folder.title = "work";
        // This time the settings screen is started directly with the folder extra, skipping the
        // chat list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySettingActivity.class);
        intent.putExtra("intent_key_category_model", folder);
        CategorySettingActivity settings = Robolectric.buildActivity(CategorySettingActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView sessions = (ListView) settings.findViewById(R.id.session_list);
        // Position 1 is the chat row below the header; the click is expected to show a dialog with
        // that row's actions.
        sessions.performItemClick(null, 1, 0L);
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = findList(menu.getWindow().getDecorView());
        // The first entry of the dialog's list is the one that moves the chat out of the folder.
        items.performItemClick(null, 0, 0L);

        assertEquals(0L, team[0].getCategoryId());
    }

    /**
     * Depth-first search for the first ListView in a view tree, the given view included; returns
     * null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
