/*
 * Signs a uid in with AuthService and creates, through the IM conversation service, a conversation
 * of the given type with one other member. Tests use it as their starting state and log out in
 * their own @After methods.
 */
package com.alibaba.android.dingtalk.redpackets;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/** Signs a user in and makes a conversation with the IM stand-in, for the red packet tests. */
public final class RedPacketsTestSupport {
    private RedPacketsTestSupport() {
    }

    /**
     * The callback can only write to an effectively final local, so the one-element array carries
     * the result out. The method returns created[0] directly after createConversation. It is
     * non-null only if onSuccess ran before that call returned. An onException leaves it null,
     * because the callback ignores errors.
     */
    public static Conversation signInWithConversation(long uid, int type, long otherUid) {
        LoginParam param = new LoginParam();
        param.openId = uid;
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
        }, "Team", null, null, type, 0L, null, otherUid);
        return created[0];
    }
}
