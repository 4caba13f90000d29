/*
 * Checks that GrantResourcesActivity marks the resources preselected in its intent, lets another
 * row be toggled, and returns the whole group with RESULT_OK when back is pressed. The group comes
 * from a stubbed getResourceGroup reply with one super resource and two system resources.
 */
package com.alibaba.android.user.contact.managersetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.model.OrgManagerResourceGroupObject;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrantResourcesActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void grantedResourcesGoBackWithTheGroup() {
        BackEnd.clear();
        BackEnd.answer("OrgManagerIService.getResourceGroup", "{\"superResource\": {\"resourceId\": 1, \"name\": \"All\"},"
                + " \"sysResources\": [{\"resourceId\": 2, \"name\": \"Contacts\"}, {\"resourceId\": 3, \"name\": \"Attendance\"}]}");
        // Only id 2 is preselected, so Contacts starts checked and Attendance unchecked.
        Intent intent = new Intent().putExtra("org_id", 8L).putExtra("intent_key_grant_resource_ids", new long[]{2L});
        GrantResourcesActivity activity = Robolectric.buildActivity(GrantResourcesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.lv_grant_resources);
        // all: title + 1, system: title + 2
        assertEquals(5, list.getAdapter().getCount());
        // Position 3 is Contacts: it comes after the "all" title, All and the system title. It is
        // checked because its id was preselected.
        assertTrue(((CheckBox) list.getAdapter().getView(3, null, list).findViewById(R.id.cb_resource_grant)).isChecked());
        // Clicking position 4, Attendance, grants it as well. Both system resources come back
        // granted, while All stays ungranted.
        list.getAdapter().getView(4, null, list).performClick();

        // Pressing back is what produces the result here; no save button is clicked.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        OrgManagerResourceGroupObject group = (OrgManagerResourceGroupObject) shadowOf(activity).getResultIntent()
                .getSerializableExtra("intent_key_grant_resource");
        assertFalse(group.superResource.isGrant);
        assertTrue(group.sysResources.get(0).isGrant);
        assertTrue(group.sysResources.get(1).isGrant);
    }
}
