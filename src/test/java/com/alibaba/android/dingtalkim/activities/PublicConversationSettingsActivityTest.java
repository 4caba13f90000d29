package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PublicConversationSettingsActivityTest {

    @After
    public void signOut() {
        com.laiwang.idl.client.BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void theRecruitingListOpensItsChatSettingsWhereStickingOnTopSticks() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                created[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
                throw new AssertionError(code);
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "Campus hires", null, null, Conversation.TYPE_SINGLE, 463775002L, null, 2002L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitmentSessionListActivity.class);
        intent.putExtra("intent_key_recruitment_role", 1);
        RecruitmentSessionListActivity list = Robolectric.buildActivity(RecruitmentSessionListActivity.class, intent).setup().get();
        Shadows.shadowOf(list).clickMenuItem(2);
        Intent started = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PublicConversationSettingsActivity.class.getName(),
                list.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        PublicConversationSettingsActivity settings = Robolectric.buildActivity(PublicConversationSettingsActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.isFinishing());
        assertEquals("Campus hires", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_mute).getVisibility());
        ToggleButton top = (ToggleButton) settings.findViewById(R.id.switch_top);
        assertFalse(top.isChecked());
        top.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(created[0].getTop() > 0);
    }

    @Test
    public void aRobotChatShowsTheRobotsSettingMenu() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                created[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "Helper bot", null, null, Conversation.TYPE_SINGLE, 0L, null, 3003L);
        com.laiwang.idl.client.BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 3003, \"nick\": \"Helper bot\", \"userType\": 5}]");
        com.laiwang.idl.client.BackEnd.answer("RobotIService.getRobotSettingMenu",
                "[{\"bizId\": \"m1\", \"type\": 0, \"title\": \"Robot help\", \"linkUrl\": \"https://help.example/robot\"}]");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicConversationSettingsActivity.class);
            intent.putExtra("conversation_id", created[0].conversationId());
            PublicConversationSettingsActivity settings = Robolectric.buildActivity(PublicConversationSettingsActivity.class, intent).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            android.support.v7.widget.RecyclerView menu = (android.support.v7.widget.RecyclerView) settings.findViewById(R.id.recycler_view);
            assertEquals(View.VISIBLE, menu.getVisibility());
            assertEquals(1, menu.getAdapter().getItemCount());
            // the mute row shows unless the caller hides it
            assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_mute).getVisibility());
        } finally {
            com.laiwang.idl.client.BackEnd.clear();
        }
    }
}
