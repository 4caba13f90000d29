/*
 * Robolectric tests for the new-organisation form. The first opens it through
 * FriendUtils.startCreateOrg, fills in a name, and picks the second industry in
 * SelectOrgTypeActivity and the second scale in SelectOrgScaleActivity. It feeds the scale back as
 * an activity result, submits, and inspects the IdentityUser argument of the recorded createOrg
 * call. The second checks that a name trimming to fewer than three characters sends nothing and
 * shows the add_org_hint toast. BackEnd answers and recorded calls are cleared after each test.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.FriendUtils;
import unnamed.IdentityUser;

@RunWith(RobolectricTestRunner.class)
public class CreateNewOrgActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void theFilledFormCreatesTheOrgWithTheChosenScale() {
        // The pickers load these lists, so position 1 is Food (code 12) and scale id 3 ("51-200").
        BackEnd.answer("OrgIService.listIndustries", "[{\"code\": 7, \"name\": \"Retail\"}, {\"code\": 12, \"name\": \"Food\"}]");
        BackEnd.answer("OrgIService.listTeamScales", "[{\"id\": 2, \"text\": \"1-50\"}, {\"id\": 3, \"text\": \"51-200\"}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FriendUtils.startCreateOrg(from, null, true);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(CreateNewOrgActivity.class.getName(), open.getComponent().getClassName());
        CreateNewOrgActivity page = Robolectric.buildActivity(CreateNewOrgActivity.class,
                open.putExtra("is_no_limit", true)).setup().get();

        ((ClearableEditText) page.findViewById(R.id.et_org_name)).setText("Sunrise Bakery");
        page.findViewById(R.id.item_org_type).performClick();
        Intent typeOpen = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectOrgTypeActivity.class.getName(),
                page.getPackageManager().resolveActivity(typeOpen, 0).activityInfo.name);
        SelectOrgTypeActivity types = Robolectric.buildActivity(SelectOrgTypeActivity.class, typeOpen).setup().get();
        // Position 1 picks Food. The type picker is not started for a result, so idling the main
        // looper lets its choice reach the form before the scale step.
        types.listView.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.item_org_scale).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        SelectOrgScaleActivity scales = Robolectric.buildActivity(SelectOrgScaleActivity.class, pick).setup().get();
        scales.listView.performItemClick(null, 1, 1);
        // The scale picker is started for a result, so its result intent is handed back to the
        // form through receiveResult with RESULT_OK.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(scales).getResultIntent());

        page.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call create = null;
        // Keeps the last recorded call whose method is createOrg, in case more than one was made.
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("createOrg".equals(call.method)) {
                create = call;
            }
        }
        assertNotNull(create);
        IdentityUser org = (IdentityUser) create.args[0];
        assertEquals("Sunrise Bakery", org.orgName);
        assertEquals(Integer.valueOf(12), org.industryCode);
        // The scale is sent as a JSON string keyed "orgScal" holding the chosen id: item 1 gives
        // id 3, giving {"orgScal":3}.
        assertEquals("{\"orgScal\":3}", org.scaleInfo);
    }

    @Test
    public void aNameShorterThanThreeCharactersSendsNothing() {
        CreateNewOrgActivity page = Robolectric.buildActivity(CreateNewOrgActivity.class,
                new Intent().putExtra("is_no_limit", true)).setup().get();
        ((ClearableEditText) page.findViewById(R.id.et_org_name)).setText(" ab ");
        page.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No createOrg call may have been recorded at all.
        for (BackEnd.Call call : BackEnd.calls()) {
            assertFalse("createOrg".equals(call.method));
        }
        assertEquals(page.getString(R.string.add_org_hint), ShadowToast.getTextOfLatestToast());
    }
}
