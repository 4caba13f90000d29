/*
 * Covers the own-profile page: reaching it through UserNavigator.nav2MyInfoPage, restoring a
 * custom avatar through a dialog, and replacing the avatar with a cropped picture delivered as a
 * local broadcast. Each test places the signed-in profile in UserAccountManager and primes BackEnd
 * with null replies for the calls it expects; signOut clears both. The crop test polls, because
 * the picture is stored on a worker thread and other calls may be recorded around the profile
 * save.
 */
package com.alibaba.android.user.profile.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserAccountManager;
import unnamed.UserNavigator;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    @After
    public void signOut() {
        BackEnd.clear();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void ownProfileOpensByUrlAndACustomAvatarIsRestored() {
        BackEnd.clear();
        BackEnd.answer("UserApi.restoreAvatar", "null");
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 7L;
        profile.nick = "Lin Wei";
        profile.mobile = "13800000000";
        // A set avatarMediaId is what the page treats as a custom avatar, which makes the restore
        // entry visible.
        profile.avatarMediaId = "@lADPm1";
        UserAccountManager.getInstance().setUserProfile(profile);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent is resolved through the package manager, so this checks manifest
        // routing as well as the navigator.
        UserNavigator.nav2MyInfoPage(from, null, false);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class, next).setup().get();
        assertEquals("Lin Wei", ((TextView) activity.findViewById(R.id.my_profile_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_profile_restore_avatar).getVisibility());

        activity.findViewById(R.id.my_profile_restore_avatar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The restore button inside the dialog, not the entry itself, sends restoreAvatar.
        dialog.findViewById(R.id.btn_restore_avatar).performClick();
        // Runs the reply handling, which is expected to clear the avatar id and hide the entry.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("restoreAvatar", TestCalls.last("restoreAvatar").method);
        assertNull(activity.currentUser.avatarMediaId);
        assertEquals(View.GONE, activity.findViewById(R.id.my_profile_restore_avatar).getVisibility());
    }

    @Test
    public void aCroppedPictureFromTheAlbumBecomesTheNewAvatar() throws Exception {
        BackEnd.clear();
        BackEnd.answer("UserApi.updateProfile", "null");
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 7L;
        profile.nick = "Lin Wei";
        profile.avatarMediaId = "@old";
        UserAccountManager.getInstance().setUserProfile(profile);
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();

        // The file holds three bytes. The page receives only its path, through the
        // choose_picture_ids extra.
        java.io.File picture = java.io.File.createTempFile("avatar", ".jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Sent on the activity's LocalBroadcastManager, where the page listens for the crop
        // result.
        Intent cropped = new Intent("com.workapp.choose.pictire.from.crop");
        cropped.putExtra("choose_picture_ids", picture.getPath());
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(cropped);

        // the picture is stored on a worker thread, then the profile is saved with it (other
        // modules' start-up fetches may run meanwhile: look for the save among the calls)
        long deadline = System.currentTimeMillis() + 5000;
        boolean savedProfile = false;
        // Up to five seconds of 10 ms passes. Each pass drains the main looper, then scans every
        // call, since the save need not be the last one recorded.
        while (!savedProfile && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (BackEnd.Call call : BackEnd.calls()) {
                // The |= keeps the flag set once any pass has seen the save, so a later pass
                // cannot reset it.
                savedProfile |= "updateProfile".equals(call.method);
            }
        }
        org.junit.Assert.assertTrue(savedProfile);
        // The presenter's profile must now hold a non-null media id other than @old. The message
        // argument shows the actual value if the check fails.
        String saved = activity.presenter.profile.avatarMediaId;
        org.junit.Assert.assertTrue(saved, saved != null && !"@old".equals(saved));
    }
}
