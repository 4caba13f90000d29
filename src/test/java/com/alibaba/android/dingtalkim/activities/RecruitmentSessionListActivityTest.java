package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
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
public class RecruitmentSessionListActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    private static void createSingle(long peer, long tag) {
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
            }

            @Override
            public void onException(String code, String reason) {
                throw new AssertionError(code);
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "chat " + peer, null, null, Conversation.TYPE_SINGLE, tag, null, peer);
    }

    @Test
    public void aRecruiterSeesOnlyTheRecruitingChats() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        createSingle(2002L, 463775002L);
        createSingle(3003L, 463775003L);
        createSingle(4004L, 0L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitmentSessionListActivity.class);
        intent.putExtra("intent_key_recruitment_role", 1);
        RecruitmentSessionListActivity activity = Robolectric.buildActivity(RecruitmentSessionListActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.session_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(463775002L, ((DingtalkConversation) list.getAdapter().getItem(0)).mConversation.tag());
    }
}
