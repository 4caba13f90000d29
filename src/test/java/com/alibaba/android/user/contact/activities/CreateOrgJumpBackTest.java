/*
 * Robolectric test that a create-org form opened with key_create_org_jump_url returns to device
 * binding after creation. It fills the form with the first industry and scale and submits against
 * a canned createOrg reply. It then checks that the next started intent resolves to
 * DeviceBindActivity, with the reply's corp and org ids placed in the URL.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateOrgJumpBackTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void theCreatedOrgGoesBackToDeviceBinding() {
        BackEnd.answer("OrgIService.listIndustries", "[{\"code\": 7, \"name\": \"Retail\"}]");
        BackEnd.answer("OrgIService.listTeamScales", "[{\"id\": 2, \"text\": \"1-50\"}]");
        // Reply values feed the jump URL: corpId "ding42" and orgId "42" are expected in place of
        // __CORPID__ and __ORGID__.
        BackEnd.answer("OrgIService.createOrg", "{\"orgId\": \"42\", \"corpId\": \"ding42\", \"orgName\": \"Door Team\"}");
        // The placeholders are filled from the createOrg reply; the action parameter is expected
        // back unchanged.
        Intent open = new Intent().putExtra("is_no_limit", true).putExtra("key_create_org_jump_url",
                "dingtalk://dingtalkclient/page/devicebindui?connType=ble&from=native&action=createGroupSuccess"
                        + "&corpId=__CORPID__&orgId=__ORGID__&orgName=__ORGNAME__");
        CreateNewOrgActivity page = Robolectric.buildActivity(CreateNewOrgActivity.class, open).setup().get();
        ((ClearableEditText) page.findViewById(R.id.et_org_name)).setText("Door Team");
        page.findViewById(R.id.item_org_type).performClick();
        SelectOrgTypeActivity types = Robolectric.buildActivity(SelectOrgTypeActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // Position 0 picks the only industry listed, and the same position below picks the only
        // scale.
        types.listView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.item_org_scale).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        SelectOrgScaleActivity scales = Robolectric.buildActivity(SelectOrgScaleActivity.class, pick).setup().get();
        scales.listView.performItemClick(null, 0, 0);
        // Hands the scale result back to the form with RESULT_OK, since the picker was started for
        // a result.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(scales).getResultIntent());

        page.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle the createOrg reply has been handled and the jump intent started;
        // resolving it through the package manager confirms the link maps to DeviceBindActivity.
        Intent back = shadowOf(page).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(DeviceBindActivity.class.getName(), page.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        Uri uri = back.getData();
        assertEquals("ding42", uri.getQueryParameter("corpId"));
        assertEquals("42", uri.getQueryParameter("orgId"));
        assertEquals("createGroupSuccess", uri.getQueryParameter("action"));
    }
}
