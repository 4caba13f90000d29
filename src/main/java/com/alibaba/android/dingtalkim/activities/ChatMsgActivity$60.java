/*
 * Callback that takes a loaded Message and shows it as a reply draft in the chat through the reply
 * draft item handler; a failure is only logged.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar1;

import unnamed.ItemTypeKey;
import unnamed.ConversationItemHandlers;
import unnamed.ConversationItemHandler;
import unnamed.ReplyDraftItemHandler;
import unnamed.Logger4;
import unnamed.AppStringUtils;

final class ChatMsgActivity$60 implements Callback {
    final ChatMsgActivity activity;

    ChatMsgActivity$60(ChatMsgActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onProgress(Object data, int progress) {

    }

    @Override
    public final void onSuccess(Object obj) {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Message message = (Message) obj;
        // The handler is looked up by key type 17 with an empty second part. If the registry
        // returns anything other than a ReplyDraftItemHandler, including null, nothing is shown.
        ItemTypeKey draftKey = new ItemTypeKey(17, "");
        ConversationItemHandler processor = ConversationItemHandlers.getInstance().getHandler(draftKey);
        if (processor instanceof ReplyDraftItemHandler) {
            ReplyDraftItemHandler replyDraftProcessor = (ReplyDraftItemHandler) processor;
            // requestFocus is set to false on the shared handler instance before the draft is
            // shown, and nothing here restores it afterwards.
            replyDraftProcessor.requestFocus = false;
            replyDraftProcessor.showReplyDraft(this.activity, this.activity.conversation, message, this.activity.replyDraft, null, null);
        }
    }

    @Override
    public final void onException(String code, String reason) {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The log line has a null tag, and no message is shown to the user.
        Logger4.log("im", null, AppStringUtils.concat("show reply draft exception, code:  ", code, ", msg", reason));
    }
}
