/*
 * Covers routes into and out of AddFriendActivity: the contact menu's add-friend row, the
 * join-team row, the add-external-contact row with its result, and the own QR-code row. Each test
 * sets a profile with uid 802 on the UserAccountManager instance, and the After method sets it
 * back to null. Under Robolectric, started activities are not launched. Each started intent is
 * recorded by the shadow, so a test can check its target or build the next activity from it.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void addFriendMenuOpensTheScreenWhoseJoinRowOpensJoinTeam() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 802L;
        UserAccountManager.getInstance().setUserProfile(me);
        ContactMenuActivity menu = Robolectric.buildActivity(ContactMenuActivity.class).setup().get();

        menu.findViewById(R.id.rl_add_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent may name its target indirectly, so it is resolved through the package manager
        // to check that AddFriendActivity is the activity that handles it.
        Intent addFriendIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(),
                menu.getPackageManager().resolveActivity(addFriendIntent, 0).activityInfo.name);

        // The same intent, with intent_key_is_add_contact_mode set to true, starts
        // AddFriendActivity. In that mode the join row is expected to be visible.
        addFriendIntent.putExtra("intent_key_is_add_contact_mode", true);
        AddFriendActivity addFriend = Robolectric.buildActivity(AddFriendActivity.class, addFriendIntent).setup().get();
        View joinRow = addFriend.findViewById(R.id.rl_join_org);
        assertEquals(View.VISIBLE, joinRow.getVisibility());
        // Calls the activity's own onClick with the row instead of clicking the view, so the
        // activity's click handling receives that view directly.
        addFriend.onClick(joinRow);

        assertEquals(JoinTeamActivity.class.getName(),
                shadowOf(addFriend).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAddExternalContactRowOpensTheExternalContactEditor() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 802L;
        UserAccountManager.getInstance().setUserProfile(me);
        AddFriendActivity addFriend = Robolectric.buildActivity(AddFriendActivity.class,
                new Intent().putExtra("intent_key_is_add_contact_mode", true)).setup().get();
        View addExternal = addFriend.findViewById(R.id.tc_add_external);
        assertEquals(View.VISIBLE, addExternal.getVisibility());
        addFriend.onClick(addExternal);

        // The editor is started for a result, so it is read from getNextStartedActivityForResult.
        // Its target is compared by class name as a string.
        Intent editor = shadowOf(addFriend).getNextStartedActivityForResult().intent;
        assertEquals("com.alibaba.android.user.external.list.ManageExternalActivity", editor.getComponent().getClassName());
        // the contact added there leads to the page of its organisation
        OrgEmployeeExtensionObject added = new OrgEmployeeExtensionObject();
        added.orgId = 5L;
        // receiveResult passes RESULT_OK and an employee under employee_info back to the activity.
        // orgId 5 must then appear in the url extra of the next started activity.
        shadowOf(addFriend).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("employee_info", added));
        Intent orgHome = shadowOf(addFriend).getNextStartedActivity();
        assertNotNull(orgHome);
        // The url itself is the assertion message, so a failure shows what was opened.
        assertTrue(orgHome.getStringExtra("url"), orgHome.getStringExtra("url").contains("orgId=5"));
    }

    @Test
    public void myQrCodeOpensTheOwnNameCard() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 802L;
        UserAccountManager.getInstance().setUserProfile(me);
        // This activity is started without the add-contact mode; the QR row is still expected to
        // open NameCardShareActivity.
        AddFriendActivity addFriend = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        addFriend.onClick(addFriend.findViewById(R.id.my_name_qrcode));

        assertEquals("com.alibaba.android.user.namecard.create.activity.NameCardShareActivity",
                shadowOf(addFriend).getNextStartedActivity().getComponent().getClassName());
    }
}
