package unnamed;

import com.alibaba.wukong.im.Message;

/** The chat's reply box for commenting on one message: whether it is open, the message, and the text typed. */
public class ReplyPanel {
    public boolean replyMode;
    public Message targetMessage;
    public String inputText = "";

    /** The comment went out: the box closes and forgets the message and text. */
    public void onCommentSent(Message comment) {
        replyMode = false;
        targetMessage = null;
        inputText = "";
    }
}
