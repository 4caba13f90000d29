/*
 * Drives EditExternalActivity, the editor for one external contact, through its save menu item.
 * The first test supplies a contact with a stored location and field rules that make the company
 * name and a custom "Budget" field required. Saving with the company empty must keep the editor
 * open with a toast naming the field. Once both fields are filled, the result intent must carry
 * the values and the unchanged location. The second test starts with no contact and checks that a
 * typed name comes back in the result.
 */
package com.alibaba.android.user.external.list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.model.ExtContactFieldsObject;
import com.alibaba.android.user.model.OrgExtFieldObject;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.EmployeeLocationUtils;

@RunWith(RobolectricTestRunner.class)
public class EditExternalActivityTest {

    /**
     * Builds a field definition with the given name, marked required; the editor is expected to
     * block saving while such a field is empty.
     */
    private static OrgExtFieldObject required(String name) {
        OrgExtFieldObject field = new OrgExtFieldObject(name);
        field.required = true;
        return field;
    }

    @Test
    public void aRequiredFieldLeftEmptyKeepsTheEditorOpenAndAFilledOneIsReturned() {
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgUserName = "Client";
        employee.orgUserMobile = "13800000001";
        // Stores a coordinate pair on the employee; the last assertion reads it back from the
        // saved copy to show the editor keeps it.
        EmployeeLocationUtils.setLocation(employee, 120.1, 30.2);
        ExtContactFieldsObject fields = new ExtContactFieldsObject();
        fields.companyField = required("Company");
        // One required extra field, which the editor should render as the single child of
        // custom_field_container.
        fields.extFields = new ArrayList<>(Collections.singletonList(required("Budget")));
        Intent intent = new Intent().putExtra("employee_info", employee).putExtra("org_id", 5L)
                .putExtra("intent_key_ext_contact_fields_object", fields);
        EditExternalActivity activity = Robolectric.buildActivity(EditExternalActivity.class, intent).setup().get();
        // The stored location makes the address read-only text.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.address_text).getVisibility());
        LinearLayout custom = activity.findViewById(R.id.custom_field_container);
        assertEquals(1, custom.getChildCount());

        // First save attempt, made while the company name is still empty.
        shadowOf(activity).clickMenuItem(1);
        assertFalse(activity.isFinishing());
        // The toast text is also the assertion message, so a failing run prints what the editor
        // said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Company"));

        ((EditText) activity.findViewById(R.id.comp_name)).setText("Acme");
        ((EditText) custom.getChildAt(0).findViewById(R.id.fd_value)).setText("10k");
        // With the company and the Budget value filled, the same menu item saves, sets RESULT_OK
        // and finishes.
        shadowOf(activity).clickMenuItem(1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        OrgEmployeeExtensionObject saved = (OrgEmployeeExtensionObject) shadowOf(activity).getResultIntent().getSerializableExtra("employee_info");
        assertEquals("Acme", saved.companyName);
        // The custom value is returned as a property whose itemName comes from the field
        // definition and whose itemValue comes from the text box.
        assertEquals("Budget", saved.extPropertyObjectList.get(0).itemName);
        assertEquals("10k", saved.extPropertyObjectList.get(0).itemValue);
        // The 1e-9 tolerance covers floating-point rounding while the pair is copied.
        assertArrayEquals(new double[]{120.1, 30.2}, EmployeeLocationUtils.getLocation(saved), 1e-9);
    }

    @Test
    public void aContactTypedIntoAnEmptyEditorIsReturned() {
        // Only org_id is given, so the editor opens with no employee_info and no field rules; a
        // name and a mobile are enough to save.
        EditExternalActivity activity = Robolectric.buildActivity(EditExternalActivity.class,
                new Intent().putExtra("org_id", 5L)).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText("Client");
        ((EditText) activity.findViewById(R.id.mobile)).setText("13800000001");
        shadowOf(activity).clickMenuItem(1);
        assertTrue(activity.isFinishing());
        OrgEmployeeExtensionObject saved = (OrgEmployeeExtensionObject) shadowOf(activity).getResultIntent().getSerializableExtra("employee_info");
        assertEquals("Client", saved.orgUserName);
    }
}
