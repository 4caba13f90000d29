/*
 * Turns a multi-message content whose first item carries a custom payload into the matching typed
 * content, chosen by the outer type code: text, image, audio, video or a rebuilt multi content.
 * Fields come from the custom item's url, data and string-valued extension map and are handed to
 * the message builder service, with media ids passed through MediaUrlUtils2.resolveMediaUrl. Image
 * and video fields are taken out of the extension with remove, so only the leftover keys stay in
 * the map those contents keep.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageContentImpl;

import java.util.List;
import java.util.Map;

public final class MessageContentConverter {
    /**
     * Returns null for null input, an empty list, a first item that is not a
     * CustomMessageContentImpl, a type outside 211 to 215 and 505, or a missing extension map.
     * Only the null or empty list cases are traced.
     */
    public static MessageContent convertToRealContent(MessageContent.MultiMessageContent multiMessageContent) {
        MessageContent messageContent = null;
        if (multiMessageContent == null) {
            Tracer.log("EncryptMessageCompatHelper", " convertToRealContent input multiMessageContent null", "im");
        } else {
            List contents = multiMessageContent.contents();
            if (contents == null || contents.size() == 0) {
                Tracer.log("EncryptMessageCompatHelper", " convertToRealContent input multiMessageContent contentList null", "im");
            } else if (contents.get(0) instanceof MessageContentImpl.CustomMessageContentImpl) {
                MessageContentImpl.CustomMessageContentImpl customMessageContentImpl = (MessageContentImpl.CustomMessageContentImpl) contents.get(0);
                switch (multiMessageContent.type()) {
                    case 211:
                        // For this type the custom item's url field holds the message text.
                        messageContent = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(customMessageContentImpl.url()).messageContent();
                        break;
                    case 212:
                        String url = customMessageContentImpl.url();
                        int carriedDataType = customMessageContentImpl.carriedDataType();
                        byte[] data = customMessageContentImpl.data();
                        Map extension = customMessageContentImpl.extension();
                        if (extension != null) {
                            // The extension map is changed in place: these keys are removed, and
                            // the map is then passed to buildImageContent with what remains.
                            String fileName = (String) extension.remove("filename");
                            int fileType = HashUtil.toInt((String) extension.remove("fileType"));
                            int picType = HashUtil.toInt((String) extension.remove("picType"));
                            long picSize = HashUtil.toLong((String) extension.remove("picSize"));
                            int orientation = HashUtil.toInt((String) extension.remove("orientation"));
                            int imageWidth = HashUtil.toInt((String) extension.remove("width"));
                            int imageHeight = HashUtil.toInt((String) extension.remove("height"));
                            // authCode and authMediaId are read with get, so they stay in the
                            // extension given to the image content.
                            String imageAuthCode = (String) extension.get("authCode");
                            String imageAuthUrl = MediaUrlUtils2.resolveMediaUrl((String) extension.get("authMediaId"));
                            MessageContent.ImageContent imageContent = IMEngine.getIMService(MessageBuilder.class).buildImageContent(MediaUrlUtils2.resolveMediaUrl(url), picSize, fileName, picType, fileType, data, orientation, extension, carriedDataType, imageWidth, imageHeight);
                            messageContent = imageContent;
                            imageContent.setAuthCode(imageAuthCode);
                            imageContent.setAuthUrl(imageAuthUrl);
                        }
                        break;
                    case 213:
                        String audioUrl = customMessageContentImpl.url();
                        Map audioExtension = customMessageContentImpl.extension();
                        if (audioExtension != null) {
                            // The audio extension is only read, never changed; volumns, duration
                            // and the auth fields all come from it.
                            List volumnList = MessageContentImpl.getVolumnList((String) audioExtension.get("volumns"));
                            long audioDuration = HashUtil.toLong((String) audioExtension.get("duration"));
                            String audioAuthCode = (String) audioExtension.get("authCode");
                            String audioAuthMediaId = (String) audioExtension.get("authMediaId");
                            MessageContent.AudioContent audioContent = (MessageContent.AudioContent) IMEngine.getIMService(MessageBuilder.class).buildAudioMessage(MediaUrlUtils2.resolveMediaUrl(audioUrl), audioDuration, volumnList).messageContent();
                            audioContent.setAuthUrl(MediaUrlUtils2.resolveMediaUrl(audioAuthMediaId));
                            audioContent.setAuthCode(audioAuthCode);
                            messageContent = audioContent;
                            break;
                        }
                        break;
                    case 214:
                    case 215:
                        int type = multiMessageContent.type();
                        String videoUrl = customMessageContentImpl.url();
                        Map videoExtension = customMessageContentImpl.extension();
                        Map authMediaParamMap = customMessageContentImpl.authMediaParamMap();
                        if (videoExtension != null) {
                            String videoFileName = (String) videoExtension.remove("fileName");
                            String videoFileType = (String) videoExtension.remove("fileType");
                            long videoDuration = HashUtil.toLong((String) videoExtension.remove("duration"));
                            int videoWidth = HashUtil.toInt((String) videoExtension.remove("width"));
                            int videoHeight = HashUtil.toInt((String) videoExtension.remove("height"));
                            String picUrl = MediaUrlUtils2.resolveMediaUrl((String) videoExtension.remove("picMediaId"));
                            int videoSize = HashUtil.toInt((String) videoExtension.remove("videoSize"));
                            // 215 builds a common video, and 214 builds a video with a bitrate
                            // read from the extension. The remove for bitrate runs only for 214,
                            // so a bitrate key stays in the extension for 215.
                            if (type == 215) {
                                messageContent = IMEngine.getIMService(MessageBuilder.class).buildCommonVideoContent(videoUrl, videoSize, videoFileName, videoFileType, videoDuration, videoWidth, videoHeight, picUrl);
                            } else if (type == 214) {
                                long bitrate = HashUtil.toLong((String) videoExtension.remove("bitrate"));
                                messageContent = IMEngine.getIMService(MessageBuilder.class).buildVideoContent(videoUrl, videoSize, videoFileName, videoFileType, videoDuration, videoWidth, videoHeight, picUrl, bitrate);
                            }
                            // Both builder results are cast to CommonVideoContent below, so the
                            // auth and extension setters apply to either type.
                            if (messageContent != null) {
                                // Auth values are first taken out of the extension, so these keys
                                // never reach the leftover extension.
                                String videoAuthUrl = MediaUrlUtils2.resolveMediaUrl((String) videoExtension.remove("videoAuthMediaId"));
                                String videoAuthCode = MediaUrlUtils2.resolveMediaUrl((String) videoExtension.remove("videoAuthCode"));
                                String picAuthUrl = MediaUrlUtils2.resolveMediaUrl((String) videoExtension.remove("picAuthMediaId"));
                                String picAuthCode = MediaUrlUtils2.resolveMediaUrl((String) videoExtension.remove("picAuthCode"));
                                // Entries in authMediaParamMap override the extension values. A
                                // videoAuthMedia entry replaces the video url and code, and a
                                // picAuthMedia entry replaces the picture url and code.
                                if (authMediaParamMap != null) {
                                    AuthMediaParam authMediaParam = (AuthMediaParam) authMediaParamMap.get("videoAuthMedia");
                                    if (authMediaParam != null) {
                                        videoAuthUrl = MediaUrlUtils2.resolveMediaUrl(authMediaParam.authMediaId);
                                        videoAuthCode = authMediaParam.authCode;
                                    }
                                    authMediaParam = (AuthMediaParam) authMediaParamMap.get("picAuthMedia");
                                    if (authMediaParam != null) {
                                        picAuthUrl = MediaUrlUtils2.resolveMediaUrl(authMediaParam.authMediaId);
                                        picAuthCode = authMediaParam.authCode;
                                    }
                                }
                                MessageContent.CommonVideoContent commonVideoContent = (MessageContent.CommonVideoContent) messageContent;
                                commonVideoContent.setAuthUrl(videoAuthUrl);
                                commonVideoContent.setAuthCode(videoAuthCode);
                                commonVideoContent.setPicAuthUrl(picAuthUrl);
                                commonVideoContent.setPicAuthCode(picAuthCode);
                                // The keys left after all removals above become the video
                                // content's extension.
                                commonVideoContent.setExtension(ExtensionUtil.toExtension(videoExtension));
                                break;
                            }
                        }
                        break;
                    case 505:
                        // The same list of contents is rebuilt as a multi content with type 501.
                        messageContent = IMEngine.getIMService(MessageBuilder.class).buildMultiContent(501, contents);
                        break;
                }
            }
        }
        return messageContent;
    }

    /**
     * Builds a custom message of the given type from the list and returns only its content.
     */
    public static MessageContent buildCustomContent(int type, List<MessageContent.CustomMessageContent> list) {
        return IMEngine.getIMService(MessageBuilder.class).buildCustomMessage(type, list).messageContent();
    }
}
