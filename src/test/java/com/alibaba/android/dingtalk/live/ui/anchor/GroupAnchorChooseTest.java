/*
 * Walks the whole add-anchor path under Robolectric: user 1001 signs in with a profile in org 5,
 * creates a group conversation, opens the group's anchor list through LiveInterface, picks the
 * menu item, chooses the one employee the contact chooser lists and confirms. The scripted BackEnd
 * gives an empty anchor list and an org node list with employee Ann, uid 42, and the test then
 * reads the last updateAnchors call. tearDown clears the singleton profile, BackEnd and the login,
 * since all three outlive a single test.
 */
package com.alibaba.android.dingtalk.live.ui.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.org.OrgNewContactActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.UserAccountManager;

/** Adding a group's live anchor: the person picked in the contact chooser goes to the live server. */
@RunWith(RobolectricTestRunner.class)
public class GroupAnchorChooseTest {

    @After
    public void tearDown() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void thePersonPickedIsAddedAsAnchor() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        // The profile's one org employee entry gives org id 5, matching the orgId of the employee
        // that listOrgNodeItems answers below.
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        final Conversation[] created = new Conversation[1];
        // The anonymous callback writes the result into an array; created[0] is read straight
        // after the call, so onSuccess must have run by the time createConversation returns.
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
        }, "Team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        String cid = created[0].conversationId();
        // Clearing again after creation keeps the conversation setup out of the answers and calls
        // used by the anchor flow.
        BackEnd.clear();
        BackEnd.answer("LiveService.listAnchors", "{\"anchors\":[],\"isEnd\":true}");
        BackEnd.answer("ContactIService.listOrgNodeItems", "{\"orgNodeItemObjectList\": ["
                + "{\"nodeType\": \"EMPLOYEE\", \"employeeObject\": {\"uid\": 42, \"orgId\": 5, \"orgUserName\": \"Ann\"}}]}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveInterface.getInstance().openGroupAnchorList(from, cid, null);
        GroupAnchorListActivity anchors = Robolectric.buildActivity(GroupAnchorListActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // RoboMenuItem(1) is a menu item with id 1; selecting it must start the contact chooser,
        // as the next assertion checks.
        anchors.onOptionsItemSelected(new RoboMenuItem(1));
        Intent started = Shadows.shadowOf(anchors).getNextStartedActivity();
        assertEquals(OrgNewContactActivity.class.getName(), started.getComponent().getClassName());
        OrgNewContactActivity chooser = Robolectric.buildActivity(OrgNewContactActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView list = chooser.findViewById(R.id.list_view);
        // A ListView with headers counts them in adapter positions, so position
        // getHeaderViewsCount() is the first data row, Ann's, and clicking its view picks her.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        ((Button) chooser.getWindow().getDecorView().findViewById(R.id.btn_ok)).performClick();
        // Idling lets the updateAnchors request run before its arguments are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call call = TestCalls.last("updateAnchors");
        // updateAnchors receives the cid first and the list of added AnchorObjects second; its
        // single entry must carry Ann's uid 42.
        assertEquals(cid, call.args[0]);
        List<?> added = (List<?>) call.args[1];
        assertEquals(1, added.size());
        assertEquals(42L, ((com.alibaba.android.dingtalk.live.rpc.model.AnchorObject) added.get(0)).id);
        // The chooser finishes once the pick has been submitted.
        assertTrue(chooser.isFinishing());
    }
}
