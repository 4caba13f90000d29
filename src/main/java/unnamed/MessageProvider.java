package unnamed;

import com.alibaba.wukong.im.Message;

/** The messages of a list by position, with a newer copy of a message put in place of the old. */
public interface MessageProvider {
    Message getMessage(int pos);

    void updateMessage(Message message);
}
