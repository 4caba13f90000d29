/*
 * Robolectric test for SelectedContactsActivity. The test preselects two users and a department
 * that has only an id, and stubs BackEnd to answer the department lookup. It removes the first
 * user's row, confirms through the options menu, and captures the local broadcast that carries the
 * result. The broadcast must hold the remaining user, the department completed from the server,
 * and the request's identify tag, and the activity must finish.
 */
package com.alibaba.android.user.contact.organization.selectedkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.SelectedContactsRequest;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SelectedContactsActivityTest {

    @After
    public void clear() {
        // BackEnd holds stubbed answers and recorded calls across tests, so it is cleared after
        // each one.
        BackEnd.clear();
    }

    @Test
    public void removedEntriesLeaveTheSelectionThatIsSentBack() {
        // Clearing again first means no answers left by an earlier test can leak in.
        BackEnd.clear();
        // The answer is keyed by "service.method". It supplies the name "Sales" for department 7,
        // which the request passes without a name.
        BackEnd.answer("OrgIService.getDeptInfos", "[{\"deptId\": 7, \"orgId\": 5, \"deptName\": \"Sales\", \"memberCount\": 4}]");
        ArrayList<UserIdentityObject> users = new ArrayList<>();
        users.add(user(1L, "Ann"));
        users.add(user(2L, "Bo"));
        ArrayList<OrgDeptObject> depts = new ArrayList<>();
        // Only deptId is set, which is what makes the screen look the department up.
        OrgDeptObject unnamedDept = new OrgDeptObject();
        unnamedDept.deptId = 7L;
        depts.add(unnamedDept);
        ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
        builder.setChooseMode(1).setTitle("Chosen").setIdentify("pick_whitelist").setDisplayOrgId(5L)
                .setSelectedUsers(users).setSelectedDepts(depts);
        Intent intent = new Intent().putExtra("intent_key_contact_choose_request", new SelectedContactsRequest(builder.request, 1));
        final List<Intent> sent = new ArrayList<>();
        SelectedContactsActivity activity = Robolectric.buildActivity(SelectedContactsActivity.class, intent).setup().get();
        // The receiver is registered before the looper is idled, so the result broadcast sent
        // later is captured in the sent list.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                sent.add(received);
            }
        }, new IntentFilter("action_selected_contacts_result"));
        shadowOf(Looper.getMainLooper()).idle();

        // The department without a name is fetched and shown first, then the users.
        ListView list = activity.findViewById(R.id.list_view);
        // The count of 3 is the fetched department plus the two users.
        assertEquals(3, list.getAdapter().getCount());
        // Deleting the first user takes it out of the request.
        ViewGroup annRow = (ViewGroup) list.getAdapter().getView(1, null, list);
        // The row's second child is the control that removes the entry. The count then drops from
        // 3 to 2.
        annRow.getChildAt(1).performClick();
        assertEquals(2, list.getAdapter().getCount());

        // Menu item id 1 confirms the selection.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        // LocalBroadcastManager delivers on the main looper, so the broadcast reaches the receiver
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        ArrayList<UserIdentityObject> chosen = sent.get(0).getParcelableArrayListExtra("choose_user_identities");
        assertEquals(1, chosen.size());
        // Only Bo, uid 2, remains after Ann was removed.
        assertEquals(2L, chosen.get(0).uid);
        ArrayList<OrgDeptObject> chosenDepts = sent.get(0).getParcelableArrayListExtra("choose_department_array");
        // The department goes back with the name taken from the stubbed answer.
        assertEquals("Sales", chosenDepts.get(0).deptName);
        assertEquals("pick_whitelist", sent.get(0).getStringExtra("activity_identify"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a user that sets only uid and displayName.
     */
    private static UserIdentityObject user(long uid, String name) {
        UserIdentityObject user = new UserIdentityObject();
        user.uid = uid;
        user.displayName = name;
        return user;
    }
}
