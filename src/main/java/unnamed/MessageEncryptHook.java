package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** Steps run on a message before it is sent: encrypting it and converting its content. */
public abstract class MessageEncryptHook {
    public abstract void encrypt(Message message);

    public abstract MessageContent convertContent(Message message, MessageContent messageContent);
}
