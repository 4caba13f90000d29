/*
 * Handles a tap on the duplicate button: it tracks the click, logs the message id and sends the
 * same text again to the message's conversation with the same @-mention map.
 */
package unnamed;

import android.view.View;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

final class DuplicateViewClickListener implements View.OnClickListener {
    final UserTextViewHolder holder;
    final Message message;

    DuplicateViewClickListener(UserTextViewHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        CallbackProxyFactory.getStatistics().uploadClickPropsWithSpmD("im_chat_me2_show");
        ChatLogger.logParts(new String[]{"click add one view, mid=", String.valueOf(message.messageId())});
        // The cast assumes a text message; only the text holder's bindMessage attaches this
        // listener.
        MessageContent.TextContent textContent = (MessageContent.TextContent)message.messageContent();
        MessageSender sender = new MessageSender(message.conversation());
        sender.sendText(textContent.text(), message.atOpenIds(), null);
    }
}
