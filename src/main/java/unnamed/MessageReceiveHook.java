package unnamed;

import com.alibaba.wukong.im.Message;

/** A step run on each received message. */
public abstract class MessageReceiveHook {
    public abstract void handle(Message message);
}
