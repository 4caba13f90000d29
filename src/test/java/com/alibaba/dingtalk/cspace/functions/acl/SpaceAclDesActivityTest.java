/*
 * Checks the folder permission summary screen, reached through
 * AccountUtils.openPermissionSettingByFlag, against listAcl and setSafeMode answers from the fake
 * BackEnd. The authFlag string passed to open decides what the screen lets the user change;
 * without modifyManager the safe mode row is hidden. The tests cover the member counts and safe
 * mode state read from the ACL, and turning safe mode on, with a failed change undone. They also
 * cover member-count broadcasts, which must only touch the folder they name.
 */
package com.alibaba.dingtalk.cspace.functions.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountUtils;
import unnamed.R;
import unnamed.SafeModeManager;

@RunWith(RobolectricTestRunner.class)
public class SpaceAclDesActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Five ACL entries: 1003 with two roles, 1004 with one, 1002 whose only role has memberType 3,
     * 1001 with one, and a 5001 entry carrying aclId 77 and inherited false. The first test
     * expects that last entry to show as safe mode on with aclId 77.
     */
    private static final String ACL = "{\"code\": 0, \"aclData\": ["
            + "{\"typeInfo\": {\"value\": 1003}, \"roles\": [{\"memberId\": \"1\", \"memberType\": 2}, {\"memberId\": \"2\", \"memberType\": 2}]},"
            + "{\"typeInfo\": {\"value\": 1004}, \"roles\": [{\"memberId\": \"30\", \"memberType\": 0}]},"
            + "{\"typeInfo\": {\"value\": 1002}, \"roles\": [{\"memberId\": \"0\", \"memberType\": 3}]},"
            + "{\"typeInfo\": {\"value\": 1001}, \"roles\": [{\"memberId\": \"4\", \"memberType\": 2}]},"
            + "{\"typeInfo\": {\"value\": 5001}, \"aclId\": 77, \"inherited\": false}]}";

    /**
     * Opens the screen for space 5 and the given folder, and checks the host started
     * SpaceAclDesActivity. It then builds that activity from the captured intent and idles the
     * looper so the listAcl answer is applied.
     */
    private static SpaceAclDesActivity open(String folderId, String authFlag) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUtils.openPermissionSettingByFlag(host, "5", folderId, authFlag, 9L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SpaceAclDesActivity.class.getName(), intent.getComponent().getClassName());
        SpaceAclDesActivity activity = Robolectric.buildActivity(SpaceAclDesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aFoldersEntriesAreCountedPerKindAndItsSafeModeShown() {
        BackEnd.clear();
        BackEnd.answer("CSpaceAclService.listAcl", ACL);
        SpaceAclDesActivity activity = open("12", "modifyManager,modifyReader");
        assertEquals("3", activity.aclView.item1Info.getText().toString());
        assertEquals(activity.getString(R.string.dt_cspace_acl_member_all), activity.aclView.item2Info.getText().toString());
        assertEquals("1", activity.aclView.item3Info.getText().toString());
        assertTrue(activity.safeModeToggle.isChecked());
        assertEquals(77L, activity.aclId);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_safe_mode).getVisibility());
        // "all" uploaders can be changed only with modifyReaderUploader, which the flag lacks.
        assertFalse(activity.aclView.item2.isClickable());
    }

    @Test
    public void turningSafeModeOnRecordsItAndARefusalFlipsTheSwitchBack() {
        BackEnd.clear();
        BackEnd.answer("CSpaceAclService.listAcl", "{\"code\": 0, \"aclData\": []}");
        BackEnd.answer("CSpaceAclService.setSafeMode", "88");
        // An empty ACL list leaves safe mode off, so the first click turns it on through
        // setSafeMode, whose answer 88 becomes the new aclId.
        SpaceAclDesActivity activity = open("0", "modifyManager");
        assertFalse(activity.safeModeToggle.isChecked());
        activity.safeModeToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.safeModeToggle.isChecked());
        assertEquals(88L, activity.aclId);
        assertTrue(SafeModeManager.getInstance().isSafeMode("5"));

        // With the answers cleared, the next setSafeMode call gets none, and the test expects the
        // switch to end up checked again after the attempted change.
        BackEnd.clear();
        activity.safeModeToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.safeModeToggle.isChecked());
    }

    @Test
    public void withoutTheManagerRightTheSafeModeRowIsHidden() {
        BackEnd.clear();
        // No listAcl answer is registered; only the missing modifyManager right is under test.
        SpaceAclDesActivity activity = open("12", "modifyReader");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_safe_mode).getVisibility());
    }

    @Test
    public void aMemberChangeUpdatesOnlyItsOwnFoldersCount() {
        BackEnd.clear();
        BackEnd.answer("CSpaceAclService.listAcl", ACL);
        SpaceAclDesActivity activity = open("12", "modifyManager");
        // Names folder 13, not the open folder 12, so its count of 9 must be ignored; item3Info
        // staying at 1 shows that it was.
        Intent other = new Intent("action_acl_member_change");
        other.putExtra("space_category_current_folderId", "13");
        other.putExtra("intent_key_acl_type", 1001L);
        other.putExtra("intent_key_acl_members_count", 9);
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(other);
        // Addressed to folder 12 for the 1002 entry, whose row is expected to change from the
        // all-members label to 4.
        Intent mine = new Intent("action_acl_member_change");
        mine.putExtra("space_category_current_folderId", "12");
        mine.putExtra("intent_key_acl_type", 1002L);
        mine.putExtra("intent_key_acl_members_count", 4);
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", activity.aclView.item3Info.getText().toString());
        assertEquals("4", activity.aclView.item2Info.getText().toString());
    }
}
