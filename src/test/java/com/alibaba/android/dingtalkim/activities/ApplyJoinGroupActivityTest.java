/*
 * Robolectric test that signs in, creates a group conversation, and opens the join-request screen
 * for that group. It types a note, triggers the menu action, and checks that the screen closes
 * with RESULT_OK. It then checks that the conversation service now holds exactly one join request,
 * and that the request belongs to the same group. The sign-in is shared across tests, so it is
 * undone after every test.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ApplyJoinGroupActivityTest {

    /**
     * Logs out after every test so the signed-in account does not carry over into the next test
     * that uses the same service.
     */
    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void sendingTheApplicationRecordsItForTheGroup() {
        // Signs in as openId 1001 before any conversation call, since the conversation service
        // works for the current account.
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // A one-slot array lets the anonymous callback hand the created conversation back out.
        // group[0] is read right after the call, so the test depends on onSuccess having run by
        // the time createConversation returns.
        final Conversation[] group = new Conversation[1];
        // Creates a group titled "club" with tag 0 and member 2002. onException is empty, so a
        // failed create leaves group[0] null and the test fails later when group[0] is first used.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                group[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "club", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyJoinGroupActivity.class);
        // The screen receives the whole Conversation object under the "conversation" extra, not
        // just its id.
        intent.putExtra("conversation", group[0]);
        ApplyJoinGroupActivity activity = Robolectric.buildActivity(ApplyJoinGroupActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.apply_text_editor)).setText("let me in");
        // Selects the menu item with id 1. The asserts below expect this to submit the typed text
        // and finish the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        // Runs the work posted to the main looper so the submit completes before the state is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        final List<FetchJoinGroupValidationModel> requests = new ArrayList<>();
        // Queries stored join requests with a time one second past now and a count of 10. The list
        // is filled inside onSuccess, so the size check below relies on the callback having
        // already run.
        IMEngine.getIMService(ConversationService.class).listJoinGroupValidation(System.currentTimeMillis() + 1000, 10,
                new Callback<List<FetchJoinGroupValidationModel>>() {
                    @Override
                    public void onSuccess(List<FetchJoinGroupValidationModel> list) {
                        requests.addAll(list);
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onProgress(List<FetchJoinGroupValidationModel> data, int progress) {
                    }
                });
        // Exactly one request must exist, and it must carry the id of the group that was opened.
        assertEquals(1, requests.size());
        assertEquals(group[0].conversationId(), requests.get(0).conversationId);
    }
}
