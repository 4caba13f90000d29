package unnamed;

import com.alibaba.wukong.im.Message;

/** A step run on a message before its content is shown decrypted. */
public abstract class MessageDecryptHook {
    public abstract void handle(Message message);
}
