/*
 * Checks that EncryptMessageCompatHelper.convertContent tags a space-file message for encryption
 * only when its isEncrypt field is "1". spaceFileMessage builds a multi-content message of type
 * 501 holding one custom content, whose map carries the file name, app id "77" and the flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptMessageCompatHelperTest {

    private static Message spaceFileMessage(String isEncrypt) {
        Map<String, String> space = new HashMap<>();
        space.put("fileName", "plan.pdf");
        space.put("appId", "77");
        space.put("isEncrypt", isEncrypt);
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // Type 501 is used both for the custom content and for the multi-content wrapper around
        // it.
        MessageContent custom = builder.buildCustomMessageContent(501, 501, null, 0L, space, null);
        return builder.buildMessage(builder.buildMultiContent(501, Collections.singletonList(custom)));
    }

    @Test
    public void onlyAnEncryptedSpaceFileIsTaggedForEncryptionWhenSent() {
        Message encrypted = spaceFileMessage("1");
        new EncryptMessageCompatHelper().convertContent(encrypted, encrypted.messageContent());
        // The tag is written to the message's local extras, not to its content.
        assertEquals("1", encrypted.localExtras().get("open_crypto"));
        // The crypto resource is "app_" followed by the appId from the content map, giving
        // "app_77".
        assertEquals("app_77", encrypted.localExtras().get("open_crypto_resource"));

        Message plain = spaceFileMessage("0");
        new EncryptMessageCompatHelper().convertContent(plain, plain.messageContent());
        // A plain message may have no local extras at all, so null extras count the same as a
        // missing flag.
        assertNull(plain.localExtras() == null ? null : plain.localExtras().get("open_crypto"));
    }
}
