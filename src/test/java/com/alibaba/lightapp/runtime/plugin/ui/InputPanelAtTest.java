/*
 * Runs the path from an InputPanel add request whose enableAt names a group's cid, through the bar
 * placed in the activity, to the member picker and back into the text field. The user is signed in
 * with both AuthService and UserAccountManager under uid 1001 before the group is created through
 * the IM engine. tearDown logs out and clears the profile so later tests start signed out.
 */
package com.alibaba.lightapp.runtime.plugin.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.activities.GroupMemberChooseActivity;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.INuvaContext;
import com.alibaba.lightapp.runtime.PluginManager;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;
import unnamed.InputPanelBarView;
import unnamed.PageHost;

/** Typing "@" in a page's input bar of a group opens the group's member picker; the member picked is mentioned. */
@RunWith(RobolectricTestRunner.class)
public class InputPanelAtTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void theMemberPickedAfterAnAtIsMentionedInTheInputBar() throws Exception {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        UserAccountManager.getInstance().setUserProfile(me);
        // A one-element array lets the anonymous callback hand the conversation out; group[0] is
        // dereferenced below, so onSuccess must have run by then.
        final Conversation[] group = new Conversation[1];
        // Creates a group-type conversation whose conversationId is what enableAt names below.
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

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty FrameLayout is child 0 of the content view, which is why the bar is read as
        // child 1.
        activity.setContentView(new FrameLayout(activity));
        PluginManager page = new PluginManager(new PageHost() {
            public Console console() { return null; }
            public Activity getActivity() { return activity; }
            public Context getContext() { return activity; }
            public String getCurrentUrl() { return "https://app.example/chat.html"; }
            public String getRealUrl(String url) { return url; }
            public INuvaContext getNuvaContext() { return null; }
            public void reload() { }
        }) {
            @Override
            public void sendPluginResult(ActionResponse response, String callbackId) {
            }
        };
        page.register("InputPanel", new InputPanel());
        page.execute(new ActionRequest("InputPanel", "add", new JSONObject()
                .put("enableAt", new JSONObject().put("cid", group[0].conversationId())), "1"));
        // Pending main-looper work is run so the bar added by the request is in the hierarchy
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        EditText edit = ((InputPanelBarView) content.getChildAt(1)).getSendMessageEditText();
        // Appending "@" alone is the trigger: the test expects the member picker to be started at
        // once.
        edit.append("@");

        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMemberChooseActivity.class.getName(), open.getComponent().getClassName());
        // The picker is built from the very intent the bar started, so whatever it carries reaches
        // it; its list is the root's first child and the confirm control the second.
        GroupMemberChooseActivity chooser = Robolectric.buildActivity(GroupMemberChooseActivity.class, open).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        // the user is not offered: only the other member
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is checked and confirmed, and its adapter item's string form is kept as the
        // expected mention.
        list.setItemChecked(0, true);
        String name = String.valueOf(list.getAdapter().getItem(0));
        root.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // For a picked name such as Bob the field must read exactly "@Bob", then the character
        // with code 7, then a space.
        assertEquals("@" + name + (char) 7 + " ", edit.getText().toString());
    }
}
