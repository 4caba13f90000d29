/*
 * Runs the second step after ConversationCallback: it takes the message fetched by id and, with
 * the conversation held in conversationNote, sends a ding or a peg by the parent's isSendDing.
 * doSuicide is passed on so those methods finish the activity. A null message finishes the
 * activity when doSuicide is set and posts a not-exist toast to the main handler. A failure
 * finishes it the same way and is traced.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar4;

final class MessageCallback implements Callback {
    final ConversationCallback conversationCallback;
    final Conversation conversationNote;

    MessageCallback(ConversationCallback conversationCallback, Conversation conversation) {
        this.conversationCallback = conversationCallback;
        this.conversationNote = conversation;
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onSuccess(Object data) {
        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
        Message message = (Message) data;
        if (message != null) {
            if (this.conversationCallback.isSendDing) {
                DingHelper.sendDing(this.conversationCallback.activity, this.conversationNote, message, this.conversationCallback.doSuicide);
            } else {
                DingHelper.sendPeg(this.conversationCallback.activity, this.conversationNote, message, this.conversationCallback.doSuicide);
            }
        } else {
            if (this.conversationCallback.doSuicide) {
                this.conversationCallback.activity.finish();
            }
            MainHandler.get().post(new MessageNotExistRunnable(this));
        }
    }

    public final void onException(String code, String reason) {
        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
        if (this.conversationCallback.doSuicide) {
            this.conversationCallback.activity.finish();
        }
        Tracer.trace("sendDingOrPegMessage", AppStringUtils.concat("sendDingOrPegMessage getMessage.onException code:", code, ", reason:", reason), "im");
    }
}
