/*
 * Walks a new user with an incomplete profile from setting a password to naming themselves. The
 * profile is put into the account manager singleton. The password screen is opened in
 * forgot-password mode with a flag asking it to go on to profile editing, and its confirm starts
 * EditProfileActivity. The editor's confirm sends a trimmed nick through updateProfile. After the
 * main looper runs, the stored profile is complete and carries the answered pinyin. signOut()
 * waits for worker threads, clears the answers and removes the profile.
 */
package com.alibaba.android.user.profile.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.settings.activity.ChangePwdActivity;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @After
    public void signOut() throws InterruptedException {
        // the editor saves the profile on a worker thread: let it finish before signing out
        com.alibaba.android.rimet.TestThreads.awaitIdle();
        BackEnd.clear();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void newUserSetsAPasswordThenNamesThemselvesAndGoesOn() {
        BackEnd.clear();
        BackEnd.answer("UserApi.changePassword", "null");
        BackEnd.answer("UserApi.updateProfile", "{\"nick\": \"Lin Wei\", \"nickPinyin\": \"linwei\"}");
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 7L;
        profile.mobile = "13800000000";
        profile.stateCode = "86";
        // isDataComplete starts false, and the test ends by checking that the profile update
        // turned it true.
        profile.isDataComplete = false;
        UserAccountManager.getInstance().setUserProfile(profile);

        // With the result-to-edit-profile flag set, the password screen must go on to start the
        // profile editor after the change.
        Intent pwdIntent = new Intent().putExtra("TARGET", "forgetPwd").putExtra("intent_key_result_to_edit_profile", true);
        ChangePwdActivity pwd = Robolectric.buildActivity(ChangePwdActivity.class, pwdIntent).setup().get();
        ((EditText) pwd.findViewById(R.id.et_pwd_input)).setText("abcdefgh");
        // Confirms an eight-character password. Idling lets the changePassword answer arrive
        // before the next started activity is read.
        pwd.findViewById(R.id.btn_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(pwd).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());

        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        // Confirm is disabled before any name is typed.
        assertFalse(editor.findViewById(R.id.edit_profile_confirm).isEnabled());
        ((EditText) editor.findViewById(R.id.edit_profile_name)).setText("  Lin Wei ");
        editor.findViewById(R.id.edit_profile_confirm).performClick();

        BackEnd.Call call = TestCalls.last("updateProfile");
        assertEquals("updateProfile", call.method);
        // The sent nick is the typed name with its leading and trailing spaces removed.
        assertEquals("Lin Wei", ((UserProfileExtensionObject) call.args[0]).nick);
        // Idling the main looper applies the update answer. The stored profile is then marked
        // complete, holds the answered nickPinyin, and the editor is finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(UserAccountManager.getInstance().getCurrentUserProfile().isDataComplete);
        assertEquals("linwei", UserAccountManager.getInstance().getCurrentUserProfile().nickPinyin);
        assertTrue(editor.isFinishing());
    }
}
