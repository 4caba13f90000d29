package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.AsyncCallback;

/**
 * Removes members from a group once their profiles are known: the message sent into the group names them.
 * The callback hears the ids removed, or the error of the profile fetch or of the removal.
 */
public class ConversationTools$7 implements AsyncCallback<List<UserProfileObject>> {
    final ConversationTools tools;
    final Callback<List<Long>> callback;
    final String cid;
    final long currentUserId;
    final List<Long> userIds;

    public ConversationTools$7(ConversationTools tools, Callback<List<Long>> callback, String cid,
                               long currentUserId, List<Long> userIds) {
        this.tools = tools;
        this.callback = callback;
        this.cid = cid;
        this.currentUserId = currentUserId;
        this.userIds = userIds;
    }

    @Override
    public void onDataReceived(List<UserProfileObject> profiles) {
        Message message = tools.buildMessage(profiles, ConversationTools.BuildPurpose.removeMembers);
        IMEngine.getIMService(ConversationService.class).removeMembers(callback, cid, message, userIds);
    }

    @Override
    public void onException(String code, String reason) {
        callback.onException(code, reason);
    }

    @Override
    public void onProgress(List<UserProfileObject> data, int progress) {
    }
}
