package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecruitSecuritySettingActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void mutingTheChatTakesAConfirmation() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] single = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                single[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "candidate", null, null, Conversation.TYPE_SINGLE, 0L, null, 2002L);
        assertTrue(single[0].isNotificationEnabled());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitSecuritySettingActivity.class);
        intent.putExtra("conversation", single[0]);
        RecruitSecuritySettingActivity screen = Robolectric.buildActivity(RecruitSecuritySettingActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ToggleButton mute = (ToggleButton) screen.findViewById(R.id.recruitment_notice_setting).findViewById(R.id.uidic_forms_item_toggle);
        mute.performClick();
        assertTrue(single[0].isNotificationEnabled());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(single[0].isNotificationEnabled());
    }

    @Test
    public void anActiveCandidateOutsideAnyOrganisationGetsTheBlacklistRow() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] single = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                single[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "candidate", null, null, Conversation.TYPE_SINGLE, 0L, null, 2003L);
        com.laiwang.idl.client.BackEnd.answer("ContactIService.getUserProfileExtension", "{\"uid\": 2003, \"isActive\": true}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitSecuritySettingActivity.class).putExtra("conversation", single[0]);
        RecruitSecuritySettingActivity screen = Robolectric.buildActivity(RecruitSecuritySettingActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        com.laiwang.idl.client.BackEnd.clear();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.recruitment_blacklist_setting).getVisibility());
    }
}
