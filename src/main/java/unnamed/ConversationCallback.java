/*
 * Runs the first step of sending a ding or peg when only ids are known. On success it fetches the
 * message by messageId and hands it to MessageCallback, which reads isSendDing, doSuicide and
 * activity from this object. When doSuicide is set, the host activity is finished on a null
 * conversation or on failure.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar4;

final class ConversationCallback implements Callback {
    final Activity activity;
    final boolean doSuicide;
    final boolean isSendDing;
    final long messageId;

    ConversationCallback(long messageId, boolean isSendDing, Activity activity, boolean doSuicide) {
        this.messageId = messageId;
        this.isSendDing = isSendDing;
        this.activity = activity;
        this.doSuicide = doSuicide;
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onSuccess(Object data) {
        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
        Conversation conversation = (Conversation) data;
        // A null conversation ends the chain without a trace entry; only a failure is traced.
        if (conversation != null) {
            conversation.getMessage(this.messageId, CallbackProxyFactory.createProxy(new MessageCallback(this, conversation), Callback.class, this.activity));
        } else if (this.doSuicide) {
            this.activity.finish();
        }
    }

    public final void onException(String code, String reason) {
        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
        if (this.doSuicide) {
            this.activity.finish();
        }
        Tracer.trace("sendDingOrPegMessage", AppStringUtils.concat("sendDingOrPegMessage getConversation.onException code:", code, ", reason:", reason), "im");
    }
}
