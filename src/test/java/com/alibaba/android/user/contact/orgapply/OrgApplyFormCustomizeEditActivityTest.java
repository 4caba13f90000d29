/*
 * Robolectric test for the screen that edits an organization's apply form. The test first saves a
 * two-item form through OrgApplyFormManager, using a stubbed updateForm answer. It then opens
 * OrgApplyFormCustomizeEditActivity, types a question, makes it required, and saves through the
 * menu. The form sent to the server must have the new question inserted before the type-1 item.
 * The manager's cached form must also grow to three items.
 */
package com.alibaba.android.user.contact.orgapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.model.OrgFormItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgFormObject;
import com.alibaba.android.dingtalkui.form.control.DtSwitchFormView;
import com.alibaba.android.dingtalkui.form.input.DtSingleLineInputFormView;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.OrgApplyFormManager;
import unnamed.OrgFormModel;

@RunWith(RobolectricTestRunner.class)
public class OrgApplyFormCustomizeEditActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    /**
     * fieldKey and fieldName are both set to the same name. For the type-1 item that name is null.
     */
    private static OrgFormItemObject item(int type, String name) {
        OrgFormItemObject item = new OrgFormItemObject();
        item.type = type;
        item.fieldKey = name;
        item.fieldName = name;
        return item;
    }

    @Test
    public void aNewRequiredQuestionGoesAheadOfThePhotoAndTurnsThePhotoOn() {
        BackEnd.clear();
        // The answer "null" lets both updateForm calls, from the setup and from the save,
        // complete.
        BackEnd.answer("OrgApplyFormIService.updateForm", "null");
        OrgFormObject form = new OrgFormObject();
        form.orgId = 5L;
        form.items = new ArrayList<>();
        form.items.add(item(0, "Why us?"));
        form.items.add(item(1, null));
        // This setup save also reaches updateForm. That is why TestCalls.last is used below to
        // pick the activity's later call.
        OrgApplyFormManager.getInstance().updateForm(5L, form, null);
        shadowOf(Looper.getMainLooper()).idle();

        OrgApplyFormCustomizeEditActivity activity = Robolectric.buildActivity(OrgApplyFormCustomizeEditActivity.class,
                new Intent().putExtra("org_apply_form_edit_mode", 0)).setup().get();
        ((DtSingleLineInputFormView) activity.findViewById(R.id.fifv_customize_question)).setText("Team size?");
        ((DtSwitchFormView) activity.findViewById(R.id.sfv_mustFill)).toggle();
        // The image switch starts checked, and the form already holds a type-1 item.
        assertTrue(((DtSwitchFormView) activity.findViewById(R.id.sfv_open_image)).isChecked());

        // Menu item 0 saves. The idle that follows lets the stubbed server answer arrive.
        shadowOf(activity).clickMenuItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());

        OrgFormModel sent = (OrgFormModel) TestCalls.last("updateForm").args[1];
        // The three items are the old question, the new one, and then the type-1 item. So the new
        // question lands at index 1 and pushes the type-1 item to index 2.
        assertEquals(3, sent.items.size());
        assertEquals("Team size?", sent.items.get(1).fieldName);
        assertTrue(sent.items.get(1).required);
        assertEquals(Integer.valueOf(1), sent.items.get(2).type);
        // The manager's cached form matches what was sent, so the save also updates the local
        // copy.
        assertEquals(3, OrgApplyFormManager.getInstance().getFormObject().items.size());
    }
}
