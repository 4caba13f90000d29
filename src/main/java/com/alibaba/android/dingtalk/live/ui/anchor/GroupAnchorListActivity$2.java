/*
 * Handles the reply to the conversation lookup that onCreate starts when only a cid was passed in.
 * On success it stores the conversation on the activity and loads the anchor list, but only while
 * the activity is still alive. On failure it logs the code and reason and closes the screen.
 */
package com.alibaba.android.dingtalk.live.ui.anchor;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.AppUtils;
import unnamed.Logger4;
import unnamed.AppStringUtils;

final class GroupAnchorListActivity$2 implements Callback {
    final GroupAnchorListActivity activity;

    GroupAnchorListActivity$2(GroupAnchorListActivity groupAnchorListActivity) {
        this.activity = groupAnchorListActivity;
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onSuccess(Object obj) {
        this.activity.conversation = (Conversation) obj;
        if (AppUtils.isActivityAlive(this.activity)) {
            this.activity.loadAnchors();
        }
    }

    public final void onException(String code, String reason) {
        Logger4.log("live", null, AppStringUtils.concat(new String[]{"Failed getConversation, error code=", code, ", reason=" + reason}));
        this.activity.finish();
    }
}
