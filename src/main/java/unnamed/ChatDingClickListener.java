/*
 * Turns a pick in a three-item ding dialog into a call to DingHelper: item 0 sends a plain ding,
 * item 1 a task ding and item 2 a meeting ding, each with a tracking event, and any other index
 * does nothing. Whether a message is attached picks the tracking key, so one listener serves both
 * a standalone send button and a per-message action.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar4;

public final class ChatDingClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final Conversation conversation;
    final Message message;

    public ChatDingClickListener(Context context, Conversation conversation, Message message) {
        this.context = context;
        this.conversation = conversation;
        this.message = message;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
        switch (which) {
            case 0:
                DingHelper.sendDing(this.context, this.conversation, this.message, false);
                // Passes false for suicide, so the host activity stays open after a plain ding
                // sent from here.
                TrackUtil.track(this.message == null ? "chat_sendding_button_click_ding" : "chat_ding_ding");
                return;
            case 1:
                TrackUtil.track(this.message == null ? "chat_sendding_button_click_task" : "chat_ding_task");
                DingHelper.sendDingAsTask(this.context, this.conversation, this.message);
                return;
            case 2:
                TrackUtil.track(this.message == null ? "chat_sendding_button_click_meeting" : "chat_ding_meeting");
                DingHelper.sendDingAsMeeting(this.context, this.conversation, this.message);
                return;
            default:
                return;
        }
    }
}
