/*
 * Checks FaceLoadingFragment when the employee flag is true and the setting mode is 0, the path
 * that needs the fake server. The first test stores a user profile whose organization has corp
 * "corp-1" and registers answers for the uid lookup and the recorded-face query. It then expects
 * the lookup to carry the staff id and the recorded-face layout to be shown. The second test
 * registers nothing and expects the recording screen to open anyway. The After method resets the
 * shared profile and the fake answers so neither test sees the other's state.
 */
package com.alibaba.dingtalk.facebox.ui.view;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.UserAccountManager;

/** The face-record employee check of a staff member named by corp and staff id. */
@RunWith(RobolectricTestRunner.class)
public class FaceLoadingStaffCheckTest {

    @After
    public void clear() {
        // The profile and answers are shared singletons, so both are reset after each test.
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void theStaffMembersUidIsLookedUpAndTheirRecordedFaceShown() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        org.orgStaffId = "my-staff";
        org.orgDetail = new OrgInfoObject();
        // Matches the corp id given to the fragment below.
        org.orgDetail.corpId = "corp-1";
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        // Fake answers: uid 9 for the staff lookup, and true for whether the user has a recorded
        // face.
        BackEnd.answer("OrgEmployeeIService.getUidByStaffId", 9L);
        BackEnd.answer("DidoFaceConfigIService.hasUserFace", true);

        FaceLoadingFragmentTest.Host host = Robolectric.buildActivity(FaceLoadingFragmentTest.Host.class).setup().get();
        FaceLoadingFragment fragment = FaceLoadingFragment.newInstance(true, "staff-1", "corp-1", "dev-1", "group-1", 0, "test");
        host.getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment_container, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Keeps the last getUidByStaffId call, and stays null if it was never made, so the next
        // check fails.
        BackEnd.Call lookup = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("getUidByStaffId".equals(call.method)) {
                lookup = call;
            }
        }
        // The staff id is expected as the second argument, and the first argument is not checked.
        assertEquals("staff-1", lookup.args[1]);
        // With a recorded face reported, the layout shows and the progress bar is hidden.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.has_record_layout).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void whenTheRecordedFaceCheckFailsTheRecordScreenStillOpens() {
        // No profile and no answers, so the recorded-face check cannot succeed.
        FaceLoadingFragmentTest.Host host = Robolectric.buildActivity(FaceLoadingFragmentTest.Host.class).setup().get();
        FaceLoadingFragment fragment = FaceLoadingFragment.newInstance(true, "staff-1", "corp-1", "dev-1", "group-1", 0, "test");
        host.getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment_container, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_bar).getVisibility());
        // Even then the progress bar is hidden and the recording screen is requested exactly once.
        assertEquals(1, host.recordShown);
    }
}
