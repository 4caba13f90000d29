/*
 * Exercises the ID setting screen. Typed text is normalised as it is entered. A valid ID is sent
 * through applyNewDingtalkId after a confirm dialog, and the screen closes. An invalid one is
 * refused with a toast, no call is made, and the screen stays open. Both tests use menu item id 1
 * as the save action.
 */
package com.alibaba.android.user.profile.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DingTalkIdSettingActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void savedIdIsNormalizedAndSentToTheServer() {
        BackEnd.clear();
        BackEnd.answer("UserIService.applyNewDingtalkId", "null");
        DingTalkIdSettingActivity activity = Robolectric.buildActivity(DingTalkIdSettingActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_dingtalk_account);
        // The field normalises on each edit: Zhang_San with a trailing space reads back
        // lower-cased and trimmed as zhang_san, and the result view repeats it.
        input.setText("Zhang_San ");
        assertEquals("zhang_san", input.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_done_result)).getText().toString().contains("zhang_san"));

        // A RoboMenuItem with id 1 drives the save path without inflating the real menu.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((Button) confirm.findViewById(android.R.id.button1)).performClick();
        // Lets the reply to the apply call be handled, so the screen can finish.
        ShadowLooper.idleMainLooper();

        BackEnd.Call call = TestCalls.last("applyNewDingtalkId");
        assertEquals("applyNewDingtalkId", call.method);
        // The first argument sent is the normalised text, not what was typed.
        assertEquals("zhang_san", call.args[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invalidIdIsNotSent() {
        BackEnd.clear();
        DingTalkIdSettingActivity activity = Robolectric.buildActivity(DingTalkIdSettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_dingtalk_account)).setText("9lives");
        // The value 9lives is expected to fail the format check, so the save stops at a toast.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));

        assertEquals(activity.getString(R.string.dingtalk_account_check), ShadowToast.getTextOfLatestToast());
        // Checks every recorded call rather than only the last one, so an apply call anywhere in
        // the list fails the test.
        for (BackEnd.Call call : BackEnd.calls()) {
            assertFalse(call.method, "applyNewDingtalkId".equals(call.method));
        }
        assertFalse(activity.isFinishing());
    }
}
