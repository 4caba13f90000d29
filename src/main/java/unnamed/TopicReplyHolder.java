package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.wukong.im.Message;

/** A row's reply count under a topic's first message; a tap shows that message in its chat. */
public class TopicReplyHolder implements View.OnClickListener {
    public Activity activity;
    public Message message;
    public TopicInteractionObject interaction;
    public View replyView;
    public TextView replyCountView;

    @Override
    public void onClick(View v) {
        if (activity instanceof ChatMsgBaseActivity && message != null && message.conversation() != null) {
            ((ChatMsgBaseActivity) activity).locateMessage(message.conversation().conversationId(),
                message.messageId(), false);
        }
    }
}
