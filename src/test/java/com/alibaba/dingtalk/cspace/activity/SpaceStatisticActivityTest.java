/*
 * Tests the file-statistics screen. An open helper builds SpaceStatisticActivity for a fixed file
 * in space 5, and a tab helper reads a tab label from tabStrip. The first test logs in, creates a
 * group chat and answers listUidsByFileIdAndAccessType with two readers. It then checks the
 * request arguments, the read and unread user lists and the counts in the tab labels. The second
 * test gives the screen no reply and expects a toast. Login state and backend replies are reset
 * after each test.
 */
package com.alibaba.dingtalk.cspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpaceStatisticActivityTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout();
        BackEnd.clear();
    }

    /**
     * The file's ids are strings here, while the request arguments checked later are longs. The
     * helper idles the main looper so replies are handled before it returns.
     */
    private static SpaceStatisticActivity open(String cid) {
        DentryModel file = new DentryModel();
        file.setSpaceId("5");
        file.setServerId("77");
        file.setName("plan.docx");
        file.setCid(cid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceStatisticActivity.class);
        intent.putExtra("dentry_model", file);
        intent.putExtra("space_type", 4);
        intent.putExtra("space_org_id", 9L);
        SpaceStatisticActivity activity = Robolectric.buildActivity(SpaceStatisticActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * tabStrip's first child holds one TextView per tab: position 0 is the read tab and position 1
     * the unread tab.
     */
    private static String tab(SpaceStatisticActivity activity, int position) {
        return ((TextView) ((ViewGroup) activity.tabStrip.getChildAt(0)).getChildAt(position)).getText().toString();
    }

    @Test
    public void theReadersShowInTheReadTabAndTheOtherMembersInTheUnreadTab() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // A one-element array lets the anonymous callback hand back the created conversation,
        // since a local captured by it cannot be reassigned.
        final Conversation[] group = new Conversation[1];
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
        }, "Team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L, 3003L, 4004L);
        // Starts the record afresh after the group is set up, so that the call inspected below and
        // the registered reply belong to the screen alone.
        BackEnd.clear();
        BackEnd.answer("CSpaceService.listUidsByFileIdAndAccessType",
                "{\"success\": true, \"users\": [{\"userId\": 2002, \"info\": \"opened\"}, {\"userId\": 3003, \"info\": \"downloaded\"}]}");

        SpaceStatisticActivity activity = open(group[0].conversationId());

        BackEnd.Call call = TestCalls.last("listUidsByFileIdAndAccessType");
        // The file id "77" and space id "5" arrive as the longs 77 and 56 and 5, in that order:
        // file id first, then space id. The third argument is the list [1, 2].
        assertEquals(77L, call.args[0]);
        assertEquals(5L, call.args[1]);
        assertEquals(Arrays.asList(1, 2), call.args[2]);
        assertEquals(2, activity.readFragment.getUserCount());
        assertTrue(tab(activity, 0), tab(activity, 0).endsWith("read: 2"));
        // Unread users are the chat's members minus the readers: {1001, 2002, 3003, 4004} minus
        // {2002, 3003} leaves [1001, 4004]. This includes 1001, the logged-in user who created the
        // group.
        assertEquals(Arrays.asList(1001L, 4004L), activity.unreadUserIds);
        assertEquals(2, activity.unreadFragment.getUserCount());
        assertTrue(tab(activity, 1), tab(activity, 1).endsWith("unread: 2"));
    }

    @Test
    public void aRefusedAnswerIsToldInAToast() {
        // No reply is registered, so the screen's request gets BackEnd.NO_DATA, and the toast text
        // is expected to begin with it.
        BackEnd.clear();
        open("cid1");

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(BackEnd.NO_DATA));
    }
}
