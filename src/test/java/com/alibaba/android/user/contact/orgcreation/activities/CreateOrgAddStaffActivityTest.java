/*
 * Robolectric tests for two screens used in team creation. In CreateOrgAddStaffActivity, a name
 * and mobile are typed in, and the member is resolved through the stubbed UserApi.queryIdentities
 * answer. The member must be sent back by local broadcast, and the form must be cleared. In
 * SelectPositionActivity, the stubbed positions are listed, and tapping one must finish with
 * RESULT_OK and that position as the result.
 */
package com.alibaba.android.user.contact.orgcreation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.model.PositionData;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateOrgAddStaffActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void aTypedMemberIsResolvedAndSentToTheOrganisationForm() {
        BackEnd.clear();
        // The server answer supplies uid 88 and its own nick. This lets the test check which
        // fields come from the server and which come from the form.
        BackEnd.answer("UserApi.queryIdentities", "[{\"uid\": 88, \"nick\": \"server nick\", \"mobile\": \"13800000000\"}]");
        Intent intent = new Intent().putExtra("activity_identify", "identity_create_org_manual_add");
        CreateOrgAddStaffActivity activity = Robolectric.buildActivity(CreateOrgAddStaffActivity.class, intent).setup().get();
        final List<Intent> sent = new ArrayList<>();
        // The receiver is registered before the click, so the broadcast that the looper idle
        // delivers is captured.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                sent.add(received);
            }
        }, new IntentFilter("com.workapp.choose.people.from.contact"));

        ((EditText) activity.findViewById(R.id.et_staff_name)).setText("Ann");
        ((EditText) activity.findViewById(R.id.et_staff_mobile)).setText("13800000000");
        activity.findViewById(R.id.btn_next).performClick();
        // The idle lets the identity query answer and the local broadcast arrive.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        ArrayList<UserIdentityObject> users = sent.get(0).getParcelableArrayListExtra("choose_user_identities");
        assertEquals(88L, users.get(0).uid);
        // The nick is the typed "Ann", not the server's nick, while the uid 88 comes from the
        // server.
        assertEquals("Ann", users.get(0).nick);
        assertEquals("identity_create_org_manual_add", sent.get(0).getStringExtra("activity_identify"));
        // The form is cleared for the next member.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_staff_name)).getText().toString());
    }

    @Test
    public void aTappedPositionIsReturnedToTheCaller() {
        BackEnd.clear();
        // Two positions are stubbed. The second has an empty code.
        BackEnd.answer("OrgCreationIService.listJobPositions", "[{\"name\": \"Boss\", \"code\": \"boss\"}, {\"name\": \"Other\", \"code\": \"\"}]");
        SelectPositionActivity activity = Robolectric.buildActivity(SelectPositionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.position_list_view);
        assertEquals(2, list.getAdapter().getCount());
        // The row is built with a null convertView and clicked directly. So the selection must
        // come from a click listener on the row view itself, not from the ListView's item click.
        list.getAdapter().getView(0, null, list).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PositionData chosen = (PositionData) shadowOf(activity).getResultIntent().getSerializableExtra("intent_key_selected_position");
        // The result carries the first position's code "boss", under the extra key that callers
        // read.
        assertEquals("boss", chosen.code);
    }
}
