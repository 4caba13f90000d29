package com.alibaba.android.dingtalk.live.controller;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;

import unnamed.LiveStartHelper;

/**
 * Run by the conversation chooser when a group is picked for a live: starts the live in the picked
 * conversation (the first argument).
 */
public class LiveChoooseInjecter implements ActivityLogicInjecter, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public void doLogic(Activity activity, Object[] args) {
        if (activity == null || args == null || args.length == 0 || !(args[0] instanceof Conversation)) {
            return;
        }
        LiveStartHelper.startLive(activity, ((Conversation) args[0]).conversationId(), null, null);
    }

    @Override
    public void onDestroy() {
    }
}
