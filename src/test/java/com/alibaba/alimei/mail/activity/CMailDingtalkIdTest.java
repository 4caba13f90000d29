/*
 * Drives the settings screen that applies a new id for a signed-in mail account. After the new id
 * is typed, chosen from the first menu item and confirmed, the test expects: applyNewDingtalkId
 * called with that id, the profile updated with it, further changes turned off, and the screen
 * finishing. BackEnd supplies canned RPC answers and TestCalls records the calls made.
 */
package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class CMailDingtalkIdTest {

    @After
    public void clear() throws InterruptedException {
        // the screen saves the changed profile on a worker thread: let it finish before signing out
        com.alibaba.android.rimet.TestThreads.awaitIdle();
        // Clearing the profile and the canned answers keeps this test's user and replies out of
        // the next test.
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void aConfirmedMailIdBecomesTheUsersAccountId() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        // The profile starts with changes allowed, so the assertion that the flag turns false
        // proves the screen changed it.
        me.uid = 7L;
        me.mAllowChangeDingTalkId = true;
        UserAccountManager.getInstance().setUserProfile(me);
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class)
                .insertAccountWithHostAuth("r@dingtalk.com", true, new HostAuth());
        // Clears first, so this canned reply is the only one available.
        BackEnd.clear();
        // The RPC answers a JSON null, so the call succeeds with no returned value.
        BackEnd.answer("UserIService.applyNewDingtalkId", "null");
        // account_name names the account inserted above.
        CMailDingtalkSettingsActivity screen = Robolectric.buildActivity(CMailDingtalkSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CMailDingtalkSettingsActivity.class).putExtra("account_name", "r@dingtalk.com"))
                .setup().get();

        ((EditText) screen.findViewById(R.id.et_dingtalk_account)).setText("harbour.li");
        // Menu item 0 opens a confirmation dialog, and its positive button sends the request.
        shadowOf(screen).clickMenuItem(0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the reply callbacks queued on the main looper before the assertions read their
        // effects.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("harbour.li", TestCalls.last("applyNewDingtalkId").args[0]);
        assertEquals("harbour.li", UserAccountManager.getInstance().getUserProfile().dingTalkId);
        // Once the id has been applied, the profile may not change it again.
        assertFalse(UserAccountManager.getInstance().getUserProfile().mAllowChangeDingTalkId);
        assertTrue(screen.isFinishing());
    }
}
