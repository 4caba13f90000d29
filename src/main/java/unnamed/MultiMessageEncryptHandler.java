/*
 * Unwraps encrypted merged content of a message into its real content and then decrypts the
 * message. Messages that are not encrypted, or whose encryption is not supported, are skipped.
 */
package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

public class MultiMessageEncryptHandler extends MessageDecryptHook {
    /**
     * 将收到的加密合并消息转为明文进行解密
     */
    @Override
    public final void handle(final Message message) {
        if (!EncryptMessageUtils.isEncryptMessage(message)) {
            return;
        }

        if (!EncryptMessageUtils.isEncryptSupported(message)) {
            return;
        }

        // 解析成明文
        MessageContent content = message.messageContent();
        if ((content instanceof MessageContent.MultiMessageContent) &&
                EncryptMessageHelper.isEncryptedContentType(content.type())) {
            // Unlike MultiMessageDecryptHandler, this passes false as the second argument of
            // updateMessageContent and to decryptMessageContent, where that handler passes true. A
            // null conversion leaves the content unchanged.
            final MessageContent realContent = MessageContentConverter.convertToRealContent((MessageContent.MultiMessageContent) content);
            if (realContent != null) {
                message.updateMessageContent(realContent, false, false);
            }
        }

        // 解密明文
        EncryptMessageHelper.decryptMessageContent(message, false);
    }
}
