/*
 * Tests publishing a group announcement. openForANewGroupWith signs in as 1001, creates a group
 * with member 2002, opens the announcement screen through the app's own navigation and types the
 * text. The tests then check three outcomes. A successful send closes the screen with RESULT_OK. A
 * refused send shows a toast, hides the loading dialog and keeps the text. Text over 5000
 * characters never reaches the backend.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnnounceEditActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
        // Clears answers before signing out, so the next test signs in fresh.
        AuthService.getInstance().logout();
    }

    /** Opens the announcement page of a new group as the group's settings do, with the text typed in. */
    private static AnnounceEditActivity openForANewGroupWith(String text) {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        // Signs in with no callback; the group creation below relies on this session.
        AuthService.getInstance().login(param, null);
        final Conversation[] group = new Conversation[1];
        // The callback must run before createConversation returns, because group[0] is read right
        // after without waiting.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                group[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
                // Fails the test at once instead of leaving group[0] null.
                throw new AssertionError(code);
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.nav2GroupAnnouncement(host, group[0].conversationId());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        // Resolves the intent through the package manager, so a started intent without an explicit
        // class still passes if it lands on the announcement screen.
        assertEquals(AnnounceEditActivity.class.getName(), host.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        AnnounceEditActivity screen = Robolectric.buildActivity(AnnounceEditActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.announce_edit_text)).setText(text);
        // Rebuilds the options menu after the text is set; the idle below lets that rebuild run.
        screen.invalidateOptionsMenu();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The screen must have picked up the id of the group that was just created.
        assertEquals(group[0].conversationId(), screen.conversationId);
        return screen;
    }

    @Test
    public void theGroupsAnnouncementPageSendsTheTextAndClosesOnSuccess() {
        AnnounceEditActivity screen = openForANewGroupWith("Meeting moved to 3 pm");

        // Registered after opening and before the tap, so the answer is in place for the send.
        BackEnd.answer("AnnounceIService.sendAnnounce", "{\"messageId\": \"77\"}");
        ((TextView) screen.findViewById(R.id.tv_ok)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call call = TestCalls.last("sendAnnounce");
        // A recorded call's toString is its service and method name.
        assertEquals("AnnounceIService.sendAnnounce", call.toString());
        // The conversation id is the first argument and the typed text the second.
        assertEquals(screen.conversationId, call.args[0]);
        assertEquals("Meeting moved to 3 pm", call.args[1]);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void aPublishTheServerRefusesShowsTheErrorClosesTheLoadingAndKeepsTheText() {
        AnnounceEditActivity screen = openForANewGroupWith("Draft text");

        // no sendAnnounce answer: the server refuses
        ((TextView) screen.findViewById(R.id.tv_ok)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The request is still made; only its answer is missing.
        assertNotNull(TestCalls.last("sendAnnounce"));
        assertNotNull(ShadowToast.getLatestToast());
        // The latest dialog is the loading dialog, which must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertEquals("Draft text", ((EditText) screen.findViewById(R.id.announce_edit_text)).getText().toString());
    }

    @Test
    public void aTextOverFiveThousandCharactersIsNotSent() {
        StringBuilder text = new StringBuilder();
        // 5001 characters, one over the 5000 limit that the test name states.
        for (int i = 0; i < 5001; i++) {
            text.append('x');
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AnnounceEditActivity.class);
        intent.putExtra("conversation_id", "cid-1");
        // send_text preloads the edit field, so no typing is needed.
        intent.putExtra("send_text", text.toString());
        AnnounceEditActivity screen = Robolectric.buildActivity(AnnounceEditActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.tv_ok)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Scans every recorded call, so any sendAnnounce call at all fails the test.
        for (BackEnd.Call call : BackEnd.calls()) {
            assertFalse(call.toString(), "AnnounceIService.sendAnnounce".equals(call.toString()));
        }
        // A dialog is shown instead of a send.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
