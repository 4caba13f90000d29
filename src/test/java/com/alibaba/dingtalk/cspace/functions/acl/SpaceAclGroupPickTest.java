/*
 * Walks from the folder permission screen to its member list and through the group chooser, then
 * checks the changeAclMembers call the pick produces. A logged-in user and a real group
 * conversation are set up first, so the chooser has one row to pick. BackEnd is then cleared and
 * given listAcl and changeAclMembers answers before the permission screen loads. The last recorded
 * changeAclMembers call must carry the group as a cid_-prefixed member, with true as its sixth
 * argument.
 */
package com.alibaba.dingtalk.cspace.functions.acl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.activities.GroupConversationActivity;
import com.alibaba.android.dingtalkim.fragments.GroupConversationFragment;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingActivity;
import com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingArgs;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** A folder's permission members take a group: the group chooser's pick is added to the folder's members. */
@RunWith(RobolectricTestRunner.class)
public class SpaceAclGroupPickTest {

    @After
    public void tearDown() {
        // Logging out undoes the login the test made, so later tests start with no signed-in user.
        AuthService.getInstance().logout();
        BackEnd.clear();
    }

    @Test
    public void theGroupPickedIsAddedToTheFolderMembers() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // A one-slot array lets the anonymous callback hand the created conversation back to the
        // test body.
        final Conversation[] group = new Conversation[1];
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
        // Cleared after the login and conversation setup, then given only the two answers the
        // permission and member screens need.
        BackEnd.clear();
        BackEnd.answer("CSpaceAclService.listAcl", "{\"code\": 0, \"value\": [{\"typeInfo\": {\"value\": 1003}, \"aclId\": 8, \"roles\": []}]}");
        BackEnd.answer("CSpaceAclService.changeAclMembers", "true");
        PermissionSettingArgs args = new PermissionSettingArgs();
        args.spaceId = "5";
        args.dentryId = "40";
        args.dentryType = "folder";
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), PermissionSettingActivity.class).putExtra("intent_key_args", args);
        PermissionSettingActivity permission = Robolectric.buildActivity(PermissionSettingActivity.class, settings).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Menu item 2 on the permission screen starts SpaceAclMembersActivity, which is built from
        // the captured intent next.
        permission.onOptionsItemSelected(new RoboMenuItem(2));
        SpaceAclMembersActivity activity = Robolectric.buildActivity(SpaceAclMembersActivity.class,
                shadowOf(permission).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // With these arguments the presenter starts GroupConversationActivity, as the next
        // assertion checks.
        activity.presenter.addMembers(false, true);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupConversationActivity.class.getName(), open.getComponent().getClassName());
        GroupConversationActivity chooser = Robolectric.buildActivity(GroupConversationActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GroupConversationFragment groups = null;
        // Scans the chooser's fragments for the group list, keeping the last match.
        for (Fragment fragment : chooser.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GroupConversationFragment) {
                groups = (GroupConversationFragment) fragment;
            }
        }
        ((ListView) groups.getView().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        groups.getView().findViewById(R.id.btn_finish_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call change = null;
        // Keeps the last changeAclMembers call, in case more than one was recorded.
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("changeAclMembers".equals(call.method)) {
                change = call;
            }
        }
        // The group appears as its conversation id prefixed with cid_, inside the list that the
        // fifth argument prints as.
        assertEquals("[cid_" + group[0].conversationId() + "]", String.valueOf(change.args[4]));
        assertEquals(Boolean.TRUE, change.args[5]);
    }
}
