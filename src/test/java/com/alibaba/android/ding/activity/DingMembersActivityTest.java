/*
 * These Robolectric tests drive DingMembersActivity for a received ding. Each test stores a ding
 * with two confirmed uids in the DingDataCenter singleton, then opens the activity with that
 * ding's id and choose_mode 0. It idles the main looper so the member list fills before any row is
 * read. The first test checks that one checked row flows into selectedMembers, enables OK, and
 * comes back as a RESULT_OK intent of identities as the activity finishes. The second selects
 * every row through the fragment's select-all box, then removes them all through the selection
 * callback. Each test uses its own ding id, since the data center outlives a single test.
 */
package com.alibaba.android.ding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.android.ding.base.objects.ObjectDingReceived;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ChooseResultHelper;
import unnamed.DingDataCenter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DingMembersActivityTest {

    @Test
    public void choosingAMemberHandsItBackToTheOpeningScreen() {
        ObjectDingReceived ding = new ObjectDingReceived();
        ding.setDingId("701");
        ding.setSendAt(701L);
        // The two confirmed uids, 21 and 22, are the two rows that the adapter count assertion
        // below expects.
        ding.confirmedUids.addAll(Arrays.asList(21L, 22L));
        DingDataCenter.getInstance().updateDing(ding);

        // The ding_id extra must match the id stored in the data center just above, or the
        // activity has no ding to read members from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingMembersActivity.class)
                .putExtra("ding_id", "701").putExtra("choose_mode", 0);
        DingMembersActivity activity = Robolectric.buildActivity(DingMembersActivity.class, intent).setup().get();
        // This runs whatever is queued on the main looper, so the adapter is already filled when
        // its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.ding_members_list);
        assertEquals(2, list.getAdapter().getCount());

        // Passing a null convertView makes the adapter inflate a fresh row for position 0, which
        // holds uid 21 as the later assertions show.
        View row = list.getAdapter().getView(0, null, list);
        CheckBox check = (CheckBox) row.findViewById(R.id.ding_member_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.setChecked(true);
        // The checked change may post work to the main looper, so the looper is idled before
        // selectedMembers and the OK button are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.selectedMembers.size());
        assertEquals(21L, activity.selectedMembers.get(0).uid);
        assertTrue(activity.okButton.isEnabled());

        // The result code and result intent are read from the shadow, because the activity sets
        // them just before it finishes.
        activity.okButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<UserIdentityObject> chosen = shadow.getResultIntent()
                .getParcelableArrayListExtra(ChooseResultHelper.EXTRA_CHOOSE_USER_IDENTITIES);
        assertEquals(1, chosen.size());
        assertEquals(21L, chosen.get(0).uid);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void membersDeselectedTogetherLeaveTheSelection() throws Exception {
        ObjectDingReceived ding = new ObjectDingReceived();
        ding.setDingId("702");
        ding.setSendAt(702L);
        ding.confirmedUids.addAll(Arrays.asList(31L, 32L));
        DingDataCenter.getInstance().updateDing(ding);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingMembersActivity.class)
                .putExtra("ding_id", "702").putExtra("choose_mode", 0);
        DingMembersActivity activity = Robolectric.buildActivity(DingMembersActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.membersFragment.selectAllCheckBox.performClick();
        // The test waits on TestThreads first and only then idles the main looper. Anything that
        // the selection work posts back therefore runs before the size of 2 is asserted.
        com.alibaba.android.rimet.TestThreads.awaitIdle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.selectedMembers.size());

        // A copy of selectedMembers is passed, not the list itself, so the removal does not change
        // the list that it reads from. The expected result is an empty selection and a disabled OK
        // button.
        activity.membersFragment.selectionCallback.onUsersRemoved(new ArrayList<>(activity.selectedMembers));
        com.alibaba.android.rimet.TestThreads.awaitIdle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.selectedMembers.size());
        assertFalse(activity.okButton.isEnabled());
    }
}
