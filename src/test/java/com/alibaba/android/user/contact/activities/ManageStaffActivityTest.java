package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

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

import unnamed.OrgOperatorImpl;

@RunWith(RobolectricTestRunner.class)
public class ManageStaffActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void aNewStaffMemberIsAddedToTheOrgAndAnnounced() {
        BackEnd.clear();
        BackEnd.answer("OrgEmployeeIService.addEmployee", "{\"uid\": 31, \"orgId\": 5, \"orgUserName\": \"Ann\", \"orgUserMobile\": \"13800000000\"}");
        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        new OrgOperatorImpl().addEmployee(contacts, null, 5L);
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        ManageStaffActivity activity = Robolectric.buildActivity(ManageStaffActivity.class, intent).setup().get();
        final List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                sent.add(received);
            }
        }, new IntentFilter("com.workapp.org.employee.add"));

        ((EditText) activity.findViewById(R.id.et_manage_staff_name)).setText("Ann");
        ((EditText) activity.findViewById(R.id.et_add_staff_mobile)).setText("13800000000");
        activity.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call call = TestCalls.last("addEmployee");
        assertEquals("addEmployee", call.method);
        OrgEmployeeExtensionObject sentEmployee = (OrgEmployeeExtensionObject) call.args[0];
        assertEquals(5L, sentEmployee.orgId);
        // No department chosen: the org's default department (-1) is sent.
        assertEquals(-1L, sentEmployee.deptList.get(0).deptId);
        assertEquals(1, sent.size());
        assertEquals(31L, ((OrgEmployeeExtensionObject) sent.get(0).getSerializableExtra("employee_info")).uid);
    }
}
