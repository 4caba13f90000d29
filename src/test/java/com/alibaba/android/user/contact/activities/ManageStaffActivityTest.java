/*
 * Drives the staff-editing screen under Robolectric against the scripted BackEnd. Each test queues
 * canned JSON answers per service method, then opens the screen in one of two ways: through the
 * org operator's add-employee launch, or with a user id and org id in the intent. It then fills or
 * clicks views and drains the main looper so posted callbacks run. Outcomes are read from the
 * calls recorded by TestCalls, from broadcasts and from view text. The listIn helper finds the
 * option list inside a dialog, which has no id to look it up by.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.OrgOperatorImpl;

@RunWith(RobolectricTestRunner.class)
public class ManageStaffActivityTest {

    /**
     * Runs after every test, passed or failed, so answers queued and calls recorded by one test
     * are not seen by the next.
     */
    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void aNewStaffMemberIsAddedToTheOrgAndAnnounced() {
        BackEnd.clear();
        BackEnd.answer("OrgEmployeeIService.addEmployee", "{\"uid\": 31, \"orgId\": 5, \"orgUserName\": \"Ann\", \"orgUserMobile\": \"13800000000\"}");
        // The bare Activity gives addEmployee a context to start from; the intent it starts is
        // captured by its shadow, and that same intent builds the staff screen, so the screen gets
        // exactly the extras the operator sets.
        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        // Org id 5 is the orgId the test later expects on the employee sent to the back end.
        new OrgOperatorImpl().addEmployee(contacts, null, 5L);
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        ManageStaffActivity activity = Robolectric.buildActivity(ManageStaffActivity.class, intent).setup().get();
        final List<Intent> sent = new ArrayList<>();
        // The receiver must be registered before the save click, because the add broadcast is sent
        // while the save's answer is handled; it listens only for the employee-add action.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                sent.add(received);
            }
        }, new IntentFilter("com.workapp.org.employee.add"));

        ((EditText) activity.findViewById(R.id.et_manage_staff_name)).setText("Ann");
        ((EditText) activity.findViewById(R.id.et_add_staff_mobile)).setText("13800000000");
        activity.findViewById(R.id.btn_save).performClick();
        // Idling the main looper runs the posted callback that handles the queued addEmployee
        // answer; without it neither the call checks nor the broadcast check would see the result.
        shadowOf(Looper.getMainLooper()).idle();

        // TestCalls.last gives the most recent recorded addEmployee call; args[0] is the employee
        // object the screen built from the form.
        BackEnd.Call call = TestCalls.last("addEmployee");
        assertEquals("addEmployee", call.method);
        OrgEmployeeExtensionObject sentEmployee = (OrgEmployeeExtensionObject) call.args[0];
        assertEquals(5L, sentEmployee.orgId);
        // No department chosen: the org's default department (-1) is sent.
        assertEquals(-1L, sentEmployee.deptList.get(0).deptId);
        // Exactly one add broadcast arrives, and its employee_info uid is 31, a value only the
        // queued answer contains, so the broadcast carries the back end's record rather than the
        // form's.
        assertEquals(1, sent.size());
        assertEquals(31L, ((OrgEmployeeExtensionObject) sent.get(0).getSerializableExtra("employee_info")).uid);
    }

    @Test
    public void aCustomFieldTypedForTheNextStaffMemberIsSent() {
        BackEnd.clear();
        // One custom field (id 1, "Badge") is returned for org 5; its input is filled through
        // et_manage_staff_content below.
        BackEnd.answer("OrgExtFieldIService.listCustomOrgExtField", "[{\"id\": 1, \"orgId\": 5, \"name\": \"Badge\"}]");
        BackEnd.answer("OrgEmployeeIService.addEmployee", "{\"uid\": 31, \"orgId\": 5}");
        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        new OrgOperatorImpl().addEmployee(contacts, null, 5L);
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        ManageStaffActivity activity = Robolectric.buildActivity(ManageStaffActivity.class, intent).setup().get();
        // Idling here lets the custom field list answer reach the form before any field is typed.
        shadowOf(Looper.getMainLooper()).idle();

        for (String badge : new String[]{"B-1", "B-2"}) {
            ((EditText) activity.findViewById(R.id.et_manage_staff_name)).setText("Ann");
            ((EditText) activity.findViewById(R.id.et_add_staff_mobile)).setText("13800000000");
            ((EditText) activity.findViewById(R.id.et_manage_staff_content)).setText(badge);
            activity.findViewById(R.id.btn_save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Only the latest call is read; extPropertyObjectList holds the single custom field, so
        // index 0 is the badge.
        OrgEmployeeExtensionObject second = (OrgEmployeeExtensionObject) TestCalls.last("addEmployee").args[0];
        assertEquals("B-2", second.extPropertyObjectList.get(0).itemValue);
    }

    @Test
    public void aBoundOrgMailIsDeletedThroughTheMailModule() {
        // The loaded record has both a staff id and a bound auth email, and queryOrgMailStatus
        // answers true, which makes the mail row offer two options.
        BackEnd.answer("OrgEmployeeIService.getOrgEmployeeExtension",
                "{\"uid\": 31, \"orgId\": 5, \"orgUserName\": \"Ann\", \"orgStaffId\": \"s31\", \"orgAuthEmail\": \"ann@acme.example\"}");
        BackEnd.answer("CMailIService.queryOrgMailStatus", "true");
        BackEnd.answer("CMailIService.deleteOrgMail", "true");
        Intent intent = new Intent().putExtra("user_id", 31L).putExtra("org_id", 5L);
        ManageStaffActivity activity = Robolectric.buildActivity(ManageStaffActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the bound address offers unbind and, as the org has its mail, delete
        activity.findViewById(R.id.ll_manage_staff_mail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // listIn searches the whole decor view of the latest dialog, because the option list is
        // built by the dialog and has no id.
        ListView options = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(2, options.getAdapter().getCount());
        // Position 1 is the second option, delete; the confirm dialog that follows is accepted
        // with its positive button.
        options.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // args[1] and args[2] are the staff id and address taken from the loaded record; args[0]
        // is not checked here.
        BackEnd.Call call = TestCalls.last("deleteOrgMail");
        assertEquals("s31", call.args[1]);
        assertEquals("ann@acme.example", call.args[2]);
        // After a successful delete the mail row text switches to the unset hint.
        assertEquals(activity.getString(R.string.dt_manage_mail_unsetting_hint),
                ((TextView) activity.findViewById(R.id.tv_manage_staff_mail)).getText().toString());
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * ListView found in that order, or null when the tree holds none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
