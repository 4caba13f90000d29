/*
 * Robolectric tests for the screen shown after creating an org. With key_quick_create_team set, it
 * hides the artificial-service row and ignores back, finishing only through the start-now row. The
 * second test checks that the loading dialog is closed once the main looper idles after the invite
 * load. Each test signs in user 803 and clears the profile afterwards.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class CreateOrgSuccessActivityTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void quickCreationHidesTheServiceRowAndStartNowLeavesForHome() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 803L;
        UserAccountManager.getInstance().setUserProfile(me);
        // uid_list holds the signed-in user and one other; the quick-create flag selects the
        // reduced layout.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrgSuccessActivity.class)
                .putExtra("org_id", 31L)
                .putExtra("org_name", "Team")
                .putExtra("uid_list", new long[]{803L, 804L})
                .putExtra("key_quick_create_team", true);
        CreateOrgSuccessActivity activity = Robolectric.buildActivity(CreateOrgSuccessActivity.class, intent).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.tv_artificial_service).getVisibility());
        // Back is swallowed in quick-create mode, so the screen stays open until the start-now row
        // is clicked.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ll_start_org_now).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedInviteLoadClosesTheLoadingDialog() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 803L;
        UserAccountManager.getInstance().setUserProfile(me);
        // Only the org id and name are passed here: no uid_list and no quick-create flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrgSuccessActivity.class)
                .putExtra("org_id", 31L)
                .putExtra("org_name", "Team");
        CreateOrgSuccessActivity activity = Robolectric.buildActivity(CreateOrgSuccessActivity.class, intent).setup().get();
        // The load's outcome arrives through the main looper, so it must idle before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // mLoadingDialog is read directly from the test, so it has to stay accessible to this
        // package.
        assertFalse(activity.mLoadingDialog.isShowing());
    }
}
