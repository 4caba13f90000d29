/*
 * Starts from the balance screen signed in as 1001, with a profile in org 5 and a contact list
 * answer holding one employee, uid 42. A menu item opens OrgNewContactActivity. The test picks the
 * first data row and confirms with OK. The chooser must then start SendActivity for a conversation
 * whose id is "42:1001".
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.dingtalk.redpackets.RedPacketsTestSupport;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.org.OrgNewContactActivity;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.UserAccountManager;

/** Sending a red packet from the balance screen to a person picked in the contact chooser. */
@RunWith(RobolectricTestRunner.class)
public class SendFromBalanceChooserTest {

    /**
     * UserAccountManager keeps the profile beyond the test, so it is reset along with BackEnd and
     * sign-in.
     */
    @After
    public void tearDown() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void theSendScreenOpensForTheChatWithThePersonPicked() {
        RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        // orgEmployees gets a mutable ArrayList copy of a single-entry list holding org 5, the org
        // the contact answer uses.
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.clear();
        BackEnd.answer("DingPayIService.getBindAlipay", "\"\"");
        // A single EMPLOYEE node, uid 42 in org 5, so the chooser's first data row is that person.
        BackEnd.answer("ContactIService.listOrgNodeItems", "{\"orgNodeItemObjectList\": ["
                + "{\"nodeType\": \"EMPLOYEE\", \"employeeObject\": {\"uid\": 42, \"orgId\": 5, \"orgUserName\": \"Ann\"}}]}");

        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // onOptionsItemSelected is called directly with item id 4, the item the following assert
        // expects to start the contact chooser.
        balance.onOptionsItemSelected(new RoboMenuItem(4));
        Intent started = Shadows.shadowOf(balance).getNextStartedActivity();
        assertEquals(OrgNewContactActivity.class.getName(), started.getComponent().getClassName());
        OrgNewContactActivity chooser = Robolectric.buildActivity(OrgNewContactActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView list = chooser.findViewById(R.id.list_view);
        // The header count is the index of the first data row. Clicking the view that getView
        // returns selects that row's person.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        ((Button) chooser.getWindow().getDecorView().findViewById(R.id.btn_ok)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent send = Shadows.shadowOf(chooser).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), chooser.getPackageManager().resolveActivity(send, 0).activityInfo.name);
        // The conversation id joins the picked uid 42 and the signed-in uid 1001.
        assertEquals("42:1001", ((Conversation) send.getSerializableExtra("conversation")).conversationId());
    }
}
