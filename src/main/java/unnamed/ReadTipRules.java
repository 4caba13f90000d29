package unnamed;

import com.alibaba.wukong.im.Message;

/** Whether a message's read receipt uses the plain read/unread wording ("readTip" extension "default"). */
public final class ReadTipRules {
    private ReadTipRules() {
    }

    public static boolean usesDefaultReadTip(Message message) {
        return message != null && "default".equals(message.extension("readTip"));
    }
}
