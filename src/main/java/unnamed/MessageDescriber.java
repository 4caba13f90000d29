package unnamed;

import com.alibaba.wukong.im.Message;

/** The description a custom message carries for the list (its extension "desc"); "" without one. */
public final class MessageDescriber {
    private MessageDescriber() {
    }

    public static String describe(Message message) {
        String desc = message == null ? null : message.extension("desc");
        return desc == null ? "" : desc;
    }
}
