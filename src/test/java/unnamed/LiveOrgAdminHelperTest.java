/*
 * Checks that handling the org action for a plain member makes the helper fetch the organisation's
 * main admin from the back end and show a dialog naming the organisation and that admin. A
 * signed-in profile in one organisation, a canned back-end answer and a themed activity are set up
 * first. The main looper is idled so the answer arrives before the dialog is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveOrgAdminHelperTest {

    @After
    public void clear() {
        // Clears the shared profile and canned back-end answers so later tests start without them.
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void aMemberWhoIsNoAdminIsToldWhoTheMainAdminIs() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        org.orgName = "Acme";
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        // The canned answer gives the main admin's name with the same orgId 5 as the user's
        // organisation.
        BackEnd.answer("OrgManageIService.getOrgMainAdmin", "{\"uid\": 3, \"name\": \"Ann\", \"orgId\": 5}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity gets an AppCompat theme before any dialog is built from it.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        ProgressSample sample = new ProgressSample();
        sample.index = 2;
        sample.durationMs = 5L;

        LiveOrgAdminHelper.handleOrgAction(activity, sample);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message must equal the formatted string resource filled with the organisation name
        // first and the admin name second.
        assertEquals(activity.getString(R.string.dt_lv_permission_contact_admin_AT_AT, "Acme", "Ann"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
