package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

/** Whether two message objects stand for the same message: the same id, or, before it has one, the same local id. */
public final class MessageMatcher {
    private MessageMatcher() {
    }

    public static boolean isSameMessage(Message a, Message b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.messageId() > 0 && a.messageId() == b.messageId()) {
            return true;
        }
        return a.localId() != null && TextUtils.equals(a.localId(), b.localId());
    }
}
