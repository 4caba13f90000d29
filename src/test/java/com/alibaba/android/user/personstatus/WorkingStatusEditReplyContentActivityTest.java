/*
 * Follows an auto-reply from the status detail screen to the reply editor and back. The detail
 * activity is built with a status object, and its reply row starts the editor for a result. The
 * editor saves the typed text through updateAutoReplyText and finishes with the answered reply id.
 * That result is fed back to the detail screen, which then shows the text.
 */
package com.alibaba.android.user.personstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.ownness.OwnnessBriefObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ReplyTextItem;

@RunWith(RobolectricTestRunner.class)
public class WorkingStatusEditReplyContentActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void replyWrittenFromTheStatusDetailIsSavedAndShownThere() {
        BackEnd.clear();
        // The answered autoReplyId r7 is what the editor must put in its result intent.
        BackEnd.answer("OwnnessIService.updateAutoReplyText", "{\"autoReplyId\": \"r7\"}");
        OwnnessBriefObject status = new OwnnessBriefObject();
        status.uniqueKey = "meeting";
        status.name = "In a meeting";
        WorkingStatusDetailActivity detail = Robolectric.buildActivity(WorkingStatusDetailActivity.class,
                new Intent().putExtra("intent_key_working_status", status)).setup().get();

        detail.findViewById(R.id.tv_working_status_reply).performClick();
        // The reply row starts the editor for a result, so the intent is taken from the for-result
        // queue rather than the plain started-activity queue.
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(WorkingStatusEditReplyContentActivity.class.getName(), next.intent.getComponent().getClassName());

        ActivityController<WorkingStatusEditReplyContentActivity> controller =
                Robolectric.buildActivity(WorkingStatusEditReplyContentActivity.class, next.intent).setup();
        WorkingStatusEditReplyContentActivity editor = controller.get();
        ((EditText) editor.findViewById(R.id.input_view)).setText("Back at three");
        shadowOf(editor).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call call = TestCalls.last("updateAutoReplyText");
        assertEquals("updateAutoReplyText", call.method);
        // The first argument is the status uniqueKey, and the second a ReplyTextItem whose text is
        // the typed reply.
        assertEquals("meeting", call.args[0]);
        assertEquals("Back at three", ((ReplyTextItem) call.args[1]).text.toString());
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("r7", result.getStringExtra("intent_key_auto_reply_id"));

        // Handing the result back through the shadow runs the detail screen's result handling.
        // After that, the reply row shows the text.
        shadowOf(detail).receiveResult(next.intent, Activity.RESULT_OK, result);
        assertEquals("Back at three", ((TextView) detail.findViewById(R.id.tv_working_status_reply)).getText().toString());
    }
}
