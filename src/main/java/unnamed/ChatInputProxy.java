package unnamed;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.wukong.im.Message;

import java.util.Map;

/** What the chat input's receivers reach of the chat screen that hosts the input bar. */
public interface ChatInputProxy {
    ChatMsgActivity.InputPanel getInputBar();

    /** The user is banned from speaking in this chat. */
    boolean isOperationBanned();

    TextInputManager getTextInputManager();

    /** 0: keyboard input, 1: reply input. */
    void setInputMode(int mode);

    /** The space kept under the chat for the reply bar, in pixels. */
    void setBottomOffset(int offset);

    void setLayoutOffset(int offset);

    /** The reply to the message, quoting it in markdown; null when it can't be quoted. */
    MarkdownReplyInfo createMarkdownReply(Message message, String userName, ReplyResults.ReplyResult result);

    /** The people @-mentioned by the next send: uid to name. */
    Map<Long, String> getAtUidMap();

    /** Sends what the input holds. */
    void sendInputMessage();
}
