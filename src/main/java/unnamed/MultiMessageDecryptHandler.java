/*
 * Turns a received encrypted merged message back into its real content and then decrypts it.
 * Messages that are not encrypted, or whose encryption is not supported, are skipped.
 */
package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

public class MultiMessageDecryptHandler extends MessageReceiveHook {
    /**
     * 将接收到的合并消息转为明文合并消息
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
        // Only merged content whose type isEncryptedContentType accepts is unwrapped. A null
        // result from the converter leaves the content unchanged, and decryption below runs in
        // either case.
        if ((content instanceof MessageContent.MultiMessageContent) &&
                EncryptMessageHelper.isEncryptedContentType(content.type())) {
            MessageContent realContent = MessageContentConverter.convertToRealContent((MessageContent.MultiMessageContent) content);
            if (realContent != null) {
                message.updateMessageContent(realContent, true, false);
            }
        }

        // 解密明文
        EncryptMessageHelper.decryptMessageContent(message, true);
    }
}
