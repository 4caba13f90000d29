/*
 * Prepares outgoing messages for encryption and can rewrite their content into custom wrapper
 * forms. encrypt encrypts content of types 2, 3, 103 and 202 in place and tags the message.
 * convertContent runs only when EncryptManager reports support. It encrypts a cloned text content
 * in encrypted conversations and tags encrypted space file messages carried in merged content.
 * When the extension open_crypto is "1", it swaps the content for the wrapper built by
 * convertToEncryptContent. getSpaceDo parses the space data again on each call and serves both
 * space checks.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.encrypt.sdk.EncryptParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageContentImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncryptMessageCompatHelper extends MessageEncryptHook {
    private static final String TAG = "EncryptMessageCompatHelper";

    /**
     * Only types 2, 3, 103 and 202 are touched; any other type, a null message or null content
     * leaves the message as it is. The template and tag are applied only when
     * encryptMessageContent reports success, so a failed encryption leaves the message untagged.
     */
    @Override
    public final void encrypt(Message message) {
        if (message == null || message.messageContent() == null) {
            return;
        }

        MessageContent messageContent = message.messageContent();

        switch (messageContent.type()) {
            case 2:
            case 3:
            case 103:
            case 202:
                EncryptParams encryptParams = EncryptMessageUtils.getEncryptParams(message.conversation());

                boolean encrypt = EncryptMessageHelper.encryptMessageContent(message, messageContent, encryptParams);

                if (encrypt) {
                    EncryptMessageHelper.applyXpnTemplate(message);

                    EncryptMessageHelper.setEncryptTag(message, encryptParams);
                }

                break;
        }
    }

    /**
     * Returns the content the message should use: the argument itself, a cloned and encrypted text
     * content, or a converted wrapper. The wrapper can be null when open_crypto is "1" and the
     * type has no conversion.
     */
    @Override
    public final MessageContent convertContent(Message message, MessageContent messageContent) {
        EncryptManager.getInstance();
        if (!EncryptManager.isSupported()) {
            return messageContent;
        }
        
        if (message == null || messageContent == null) { // 正常不会为空，防止异常情况
            return messageContent;
        }

        // Read once from the conversation; the space branch below overwrites its app id and
        // resource before tagging.
        EncryptParams encryptParams = EncryptMessageUtils.getEncryptParams(message.conversation());

        if ((messageContent instanceof MessageContent.TextContent) &&
                EncryptMessageUtils.isEncryptConversation(message.conversation())) {
            // 消息配置了需要加密，且类型为文本消息
            messageContent = messageContent.cloneContent();

            // Encryption runs on the content returned by cloneContent, and that object, not the
            // argument, is what continues through the method and is returned.
            boolean isEncrypt = EncryptMessageHelper.encryptMessageContent(message, messageContent, encryptParams);

            // 1. 在加密成功的情况下，设置一个文本的模板
            // 2. 设置一个加密的 Tag
            // 3. 在 local extras 中将 isDecrypt 设置为 1
            if (isEncrypt) {
                EncryptMessageHelper.applyXpnTemplate(message);

                EncryptMessageHelper.setEncryptTag(message, encryptParams);

                Map<String, String> localMap = new HashMap<String, String>(2);
                localMap.put("isDecrypt", "1");
                message.updateLocalExtrasByKeys(localMap);
            }
        }

        // 加密的 space 文件消息，补充加密标记
        if (isEncryptSpaceMessage(message)) {
            EncryptMessageHelper.applyXpnTemplate(message);
            // The app id comes from the space data through getSpaceAppId. The encryption resource
            // is then recomputed from the updated params, so the tag carries both new values.
            encryptParams.mEncryptAppId = getSpaceAppId(message);
            encryptParams.mEncryptResource = EncryptManager.getInstance().getSdk().getEncryptResource(encryptParams);
            EncryptMessageHelper.setEncryptTag(message, encryptParams);
        }

        // Runs after the encryption steps, so when the text branch ran, the wrapper is built from
        // the encrypted clone.
        if (TextUtils.equals(message.extension("open_crypto"), "1")) {
            messageContent = convertToEncryptContent(messageContent);
        }

        return messageContent;
    }

    /**
     * 取合并消息中第一条自定义消息携带的 space 信息
     */
    private static SpaceDo getSpaceDo(Message message) {
        if (message == null || message.messageContent() == null) {
            return null;
        }

        MessageContent content = message.messageContent();
        int type = content.type();
        // Only merged content of type 500 or 501 can carry space data.
        if ((type != 500 && type != 501) || !(content instanceof MessageContent.MultiMessageContent)) {
            return null;
        }

        MessageContent.MultiMessageContent multiContent = (MessageContent.MultiMessageContent) content;
        if (multiContent.contents() == null || multiContent.contents().size() <= 0) {
            return null;
        }

        // Only the first child is read; it is cast to CustomMessageContent and its extension is
        // parsed with JsonUtil into a SpaceDo.
        MessageContent.CustomMessageContent customContent =
                (MessageContent.CustomMessageContent) multiContent.contents().get(0);
        if (customContent == null) {
            return null;
        }

        return JsonUtil.fromJson(customContent.extension(), SpaceDo.class);
    }

    private static boolean isEncryptSpaceMessage(Message message) {
        SpaceDo spaceDo = getSpaceDo(message);
        // An app id of "1289" is excluded even when the space reports isEncrypt.
        return spaceDo != null && spaceDo.isEncrypt() && !TextUtils.equals(spaceDo.appId, "1289");
    }

    private static long getSpaceAppId(Message message) {
        SpaceDo spaceDo = getSpaceDo(message);
        // Returns 0L when there is no space data; otherwise it returns the appId as parsed by
        // NumberUtil.parseLong, with 0L passed as the fallback argument.
        return spaceDo == null ? 0L : NumberUtil.parseLong(spaceDo.appId, 0L);
    }

    /**
     * Maps each handled type to a wrapper with a fixed custom type: 2 to 212, 3 to 213, 103 to
     * 214, 202 to 215, 1 to 211, and 500 or 501 to merged content of type 505. An unhandled type,
     * or content whose class does not match its type, yields null.
     */
    private MessageContent convertToEncryptContent(MessageContent messageContent) {
        if (messageContent == null) {
            Tracer.error(TAG," convertToEncryptContent input messageContent null", "im");

            return null;
        }

        switch (messageContent.type()) {
            case 2: // image
                if (messageContent instanceof MessageContent.ImageContent) {
                    MessageContent.ImageContent imageContent = (MessageContent.ImageContent) messageContent;

                    // Both URLs pass through MediaUrlUtils2.toMediaId. The plain one becomes the
                    // wrapper's main url argument, and the auth one is stored as authMediaId when
                    // it is not null.
                    String url = MediaUrlUtils2.toMediaId(imageContent.url());
                    String authUrl = MediaUrlUtils2.toMediaId(imageContent.getAuthUrl());
                    Map<String, String> properties = new HashMap();
                    if (imageContent.filename() != null) {
                        properties.put("filename", imageContent.filename());
                    }
                    properties.put("width", String.valueOf(imageContent.getWidth()));
                    properties.put("height", String.valueOf(imageContent.getHeight()));
                    properties.put("fileType", String.valueOf(imageContent.fileType()));
                    properties.put("picType", String.valueOf(imageContent.picType()));
                    properties.put("picSize", String.valueOf(imageContent.size()));
                    properties.put("orientation", String.valueOf(imageContent.getOrientation()));
                    if (authUrl != null) {
                        properties.put("authMediaId", authUrl);
                    }

                    // The extension is merged last, so a key in it such as width overrides the
                    // value computed above.
                    if (imageContent.getExtension() != null) {
                        properties.putAll(imageContent.getExtension());
                    }

                    // The image's carried data and its data type are passed through to the
                    // wrapper.
                    MessageContent.CustomMessageContent customMessageContent = IMEngine.getIMService(MessageBuilder.class)
                            .buildCustomMessageContent(212,
                                    212, url, 0L, properties, null, null, null,
                                    imageContent.getData(), imageContent.getCarriedDataType(), false);
                    List<MessageContent.CustomMessageContent> l = Collections.singletonList(customMessageContent);

                    messageContent = MessageContentConverter.buildCustomContent(212, l);
                } else {
                    messageContent = null;
                }
                break;
            case 3: // voice
                if (messageContent instanceof MessageContent.AudioContent) {
                    Map<String, String> properties = new HashMap();
                    MessageContent.AudioContent voiceContent = (MessageContent.AudioContent) messageContent;

                    String authUrl = MediaUrlUtils2.toMediaId(voiceContent.getAuthUrl());
                    String url = MediaUrlUtils2.toMediaId(voiceContent.url());

                    properties.put("volumns", MessageContentImpl.toVolumnString(voiceContent.volumns()));
                    properties.put("duration", String.valueOf(voiceContent.duration()));
                    // Unlike the image branch, which checks only for null, this branch also skips
                    // an empty auth id.
                    if (!TextUtils.isEmpty(authUrl)) {
                        properties.put("authMediaId", authUrl);
                    }
                    if (voiceContent.getExtension() != null) {
                        properties.putAll(voiceContent.getExtension());
                    }
                    MessageContent.CustomMessageContent customMessageContent =
                            IMEngine.getIMService(MessageBuilder.class).
                            buildCustomMessageContent(213,
                                    213, url, 0L, properties, null);
                    List<MessageContent> l = Collections.singletonList(customMessageContent);
                    // The voice wrapper comes from buildCustomMessage(...).messageContent(), while
                    // the other branches use MessageContentConverter.buildCustomContent.
                    messageContent = IMEngine.getIMService(MessageBuilder.class).
                            buildCustomMessage(213, l).messageContent();
                } else {
                    messageContent = null;
                }
                break;
            case 103:
            case 202:
                // The custom type follows the source type; for example, type 202 gives 215 and
                // type 103 gives 214.
                int customType = 0;
                if (messageContent.type() == 103){
                    customType = 214;
                } else if (messageContent.type() == 202){
                    customType = 215;
                } else {
                    messageContent = null;
                }

                if (messageContent instanceof MessageContent.CommonVideoContent) {
                    MessageContent.CommonVideoContent videoContent = (MessageContent.CommonVideoContent) messageContent;
                    Map<String, String> properties = new HashMap();

                    Map<String, String> videoExtension = videoContent.getExtension();
                    // The extension is merged here and again at the end, so its keys override
                    // every computed entry, such as width or picMediaId.
                    if ((videoExtension != null) && (!videoExtension.isEmpty())) {
                        properties.putAll(videoExtension);
                    }
                    if (videoContent.fileName() != null) {
                        properties.put("fileName", videoContent.fileName());
                    }
                    if (videoContent.fileType() != null) {
                        properties.put("fileType", videoContent.fileType());
                    }
                    // bitrate is read only from VideoContent; other CommonVideoContent kinds get
                    // no bitrate entry.
                    if ((videoContent instanceof MessageContent.VideoContent)) {
                        properties.put("bitrate", String.valueOf(((MessageContent.VideoContent)videoContent).bitrate()));
                    }
                    properties.put("duration", String.valueOf(videoContent.duration()));
                    properties.put("width", String.valueOf(videoContent.getWidth()));
                    properties.put("height", String.valueOf(videoContent.getHeight()));
                    properties.put("videoSize", String.valueOf(videoContent.size()));

                    String url = MediaUrlUtils2.toMediaId(videoContent.url());
                    String authUrl = MediaUrlUtils2.toMediaId(videoContent.getAuthUrl());
                    String picUrl = MediaUrlUtils2.toMediaId(videoContent.picUrl());
                    String picAuthUrl = MediaUrlUtils2.toMediaId(videoContent.getPicAuthUrl());

                    if (picUrl != null) {
                        properties.put("picMediaId", picUrl);
                    }
                    if (picAuthUrl != null) {
                        properties.put("picAuthMediaId", picAuthUrl);
                    }
                    if (authUrl != null) {
                        properties.put("videoAuthMediaId", authUrl);
                    }
                    if (videoContent.getExtension() != null) {
                        properties.putAll(videoContent.getExtension());
                    }

                    MessageContent.CustomMessageContent customMessageContent = IMEngine.getIMService(MessageBuilder.class).
                            buildCustomMessageContent(customType, customType, url, 0L, properties, null);

                    List<MessageContent.CustomMessageContent> l = Collections.singletonList(customMessageContent);

                    messageContent = MessageContentConverter.buildCustomContent(customType, l);
                } else {
                    messageContent = null;
                }
                break;
            case 1: // text
                if (messageContent instanceof MessageContent.TextContent) {
                    MessageContent.TextContent txtContent = (MessageContent.TextContent) messageContent;

                    // 这里，用一种文本的模板来适配text的消息
                    MessageContent.CustomMessageContent customMessageContent =
                            IMEngine.getIMService(MessageBuilder.class).
                                    buildCustomMessageContent(211,
                                            211, txtContent.text(),
                                            0L, null, null);
                    List<MessageContent.CustomMessageContent> l = Collections.singletonList(customMessageContent);
                    messageContent = MessageContentConverter.buildCustomContent(211, l);
                } else {
                    messageContent = null;
                }
                break;
            case 500:
            case 501:
                List<MessageContent> l;
                if (messageContent instanceof MessageContent.MultiMessageContent){
                    MessageContent.MultiMessageContent multiContent = (MessageContent.MultiMessageContent) messageContent;

                    // The child contents are reused as they are; only the outer type changes to
                    // 505.
                    l = multiContent.contents();
                    messageContent = IMEngine.getIMService(MessageBuilder.class).
                            buildMultiContent(505, l);
                } else {
                    messageContent = null;
                }
                break;
            default:
                messageContent = null;
                break;
        }

        return messageContent;
    }
}
