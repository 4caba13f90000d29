/*
 * Checks that convertToRealContent unwraps a multi-content holding one custom content back into
 * the kind its type names. Type 211 comes back as text taken from the URL argument, and 212 as an
 * image built from the URL and the extension map. Null input, another type, or an image type
 * without an extension all give null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageContentConverterTest {

    /**
     * Builds the wrapper with the IM message builder, passing the same number as both custom type
     * and multi-content type, with the payload in the URL argument.
     */
    private static MessageContent.MultiMessageContent wrapped(int type, String url, Map<String, String> extension) {
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        MessageContent custom = builder.buildCustomMessageContent(type, type, url, 0L, extension, null);
        return builder.buildMultiContent(type, Collections.singletonList(custom));
    }

    @Test
    public void wrappedTextAndImageComeBackAsTheirOwnKinds() {
        MessageContent text = MessageContentConverter.convertToRealContent(wrapped(211, "hello", null));
        // For type 211 the URL argument comes back as the text.
        assertEquals("hello", ((MessageContent.TextContent) text).text());

        Map<String, String> extension = new HashMap<>();
        extension.put("filename", "a.jpg");
        extension.put("width", "640");
        extension.put("height", "480");
        extension.put("picSize", "2048");
        extension.put("authCode", "code");
        MessageContent.ImageContent image = (MessageContent.ImageContent)
                MessageContentConverter.convertToRealContent(wrapped(212, "file:///a.jpg", extension));
        assertEquals("file:///a.jpg", image.url());
        assertEquals("a.jpg", image.filename());
        assertEquals(640, image.getWidth());
        assertEquals(2048L, image.size());
        assertEquals("code", image.getAuthCode());
        // filename is expected to be taken out of the extension map, while authCode is both
        // returned by getAuthCode and kept in the map.
        assertFalse(image.getExtension().containsKey("filename"));
        assertTrue(image.getExtension().containsKey("authCode"));
    }

    @Test
    public void unknownTypeOrMissingExtensionGivesNothing() {
        assertNull(MessageContentConverter.convertToRealContent(null));
        assertNull(MessageContentConverter.convertToRealContent(wrapped(999, "x", new HashMap<String, String>())));
        // An image type with a null extension gives null rather than an image missing its fields.
        assertNull(MessageContentConverter.convertToRealContent(wrapped(212, "file:///a.jpg", null)));
    }
}
