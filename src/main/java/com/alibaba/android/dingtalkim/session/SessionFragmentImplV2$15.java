/*
 * Callback for a conversation-clearing request. On success it drops the conversation's at-me flag,
 * strips the at and anchor entries from its local extras, writes the extras back and shows a
 * success toast. On failure it toasts the reason it was given, and progress is ignored.
 */
package com.alibaba.android.dingtalkim.session;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import java.util.Map;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;

final class SessionFragmentImplV2$15 implements Callback {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;
    final /* synthetic */ Conversation val$conversation;

    SessionFragmentImplV2$15(SessionFragmentImplV2 sessionFragmentImplV2, Conversation conversation) {
        this.val$fragment = sessionFragmentImplV2;
        this.val$conversation = conversation;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.val$conversation.updateAtMeStatus(false);
        Map<String, String> localMap = this.val$conversation.localExtras();
        if (localMap != null) {
            this.val$conversation.localExtras().remove("at_uid");
            localMap.remove("anchorType");
            localMap.remove("anchorMessageId");
            localMap.remove("messageCreateTime");
            // The edited map is written back through updateLocalExtras only after all four keys
            // are removed, and only when localExtras() returned a map.
            this.val$conversation.updateLocalExtras(localMap);
        }
        // The success toast runs even when the conversation had no local extras, so a null map
        // still reports success.
        AppUtils.showToast(R.string.conversation_clear_success);
    }

    @Override
    public final void onException(String code, String reason) {
        AppUtils.showToast(reason);
    }
}
