// Stand-in for the IM SDK's MessageBuilder: builds messages and their bodies.
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.message.MessageContentImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;
import java.util.Map;

public class MessageBuilder {
    public Message buildMessage(MessageContent content) {
        return new MessageImpl(content);
    }

    public Message buildTextMessage(String text) {
        MessageContentImpl.TextContentImpl content = new MessageContentImpl.TextContentImpl(1);
        content.setText(text);
        return new MessageImpl(content);
    }

    /** A text message dated at time. */
    public Message buildTextMessage(String text, long time) {
        MessageImpl message = (MessageImpl) buildTextMessage(text);
        message.mCreatedAt = time;
        return message;
    }

    public Message buildLinkedMessage(String url, String title, String text, String picUrl) {
        MessageContentImpl.LinkedContentImpl content = new MessageContentImpl.LinkedContentImpl(102);
        content.setUrl(url);
        content.setTitle(title);
        content.setText(text);
        content.setPicUrl(picUrl);
        return new MessageImpl(content);
    }

    public MessageContent.ImageContent buildImageContent(String url, long size, String fileName, int picType, int fileType,
                                                         byte[] data, int orientation, Map<String, String> extension,
                                                         int carriedDataType, int width, int height) {
        MessageContentImpl.ImageContentImpl content = new MessageContentImpl.ImageContentImpl(2);
        content.setUrl(url);
        content.setSize(size);
        content.setFileName(fileName);
        content.setPicType(picType);
        content.setFileType(String.valueOf(fileType));
        content.setData(data);
        content.setOrientation(orientation);
        content.setExtension(extension);
        content.setCarriedDataType(carriedDataType);
        content.setWidth(width);
        content.setHeight(height);
        return content;
    }

    public Message buildAudioMessage(String url, long duration, List<Integer> volumns) {
        MessageContentImpl.AudioContentImpl content = new MessageContentImpl.AudioContentImpl(3);
        content.setUrl(url);
        content.setDuration(duration);
        content.setVolumns(volumns);
        return new MessageImpl(content);
    }

    public MessageContent.CommonVideoContent buildCommonVideoContent(String url, int size, String fileName, String fileType,
                                                                     long duration, int width, int height, String picUrl) {
        MessageContentImpl.CommonVideoContentImpl content = new MessageContentImpl.CommonVideoContentImpl(103);
        video(content, url, size, fileName, fileType, duration, width, height, picUrl);
        return content;
    }

    public MessageContent.VideoContent buildVideoContent(String url, int size, String fileName, String fileType,
                                                         long duration, int width, int height, String picUrl, long bitrate) {
        MessageContentImpl.VideoContentImpl content = new MessageContentImpl.VideoContentImpl(4);
        video(content, url, size, fileName, fileType, duration, width, height, picUrl);
        content.setBitrate(bitrate);
        return content;
    }

    private static void video(MessageContentImpl content, String url, int size, String fileName, String fileType,
                              long duration, int width, int height, String picUrl) {
        content.setUrl(url);
        content.setSize(size);
        content.setFileName(fileName);
        content.setFileType(fileType);
        content.setDuration(duration);
        content.setWidth(width);
        content.setHeight(height);
        content.setPicUrl(picUrl);
    }

    /** A custom body of the app's type customType, carrying url, size and a text body (JSON). */
    public MessageContent.CustomMessageContent buildCustomMessageContent(int customType, int contentType, String url,
                                                                         long size, String body) {
        return buildCustomMessageContent(customType, contentType, url, size, null, null, null, null,
                body == null ? null : body.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0, false);
    }

    public MessageContent.CustomMessageContent buildCustomMessageContent(int customType, int contentType, String url,
                                                                         long size, Map<String, String> extension, String title) {
        return buildCustomMessageContent(customType, contentType, url, size, extension, title, null, null, null, 0, false);
    }

    /** A custom body with all its values; encrypted says the caller already encrypted data, which needs nothing more here. */
    public MessageContent.CustomMessageContent buildCustomMessageContent(int customType, int contentType, String url,
                                                                         long size, Map<String, String> extension,
                                                                         String title, String text, String picUrl,
                                                                         byte[] data, int carriedDataType, boolean encrypted) {
        MessageContentImpl.CustomMessageContentImpl content = new MessageContentImpl.CustomMessageContentImpl(customType);
        content.setUrl(url);
        content.setSize(size);
        content.setExtension(extension == null ? null : new java.util.HashMap<>(extension));
        content.setTitle(title);
        content.setText(text);
        content.setPicUrl(picUrl);
        content.setData(data);
        content.setCarriedDataType(carriedDataType);
        return content;
    }

    /** A message whose body holds the contents under the app's type. */
    public Message buildCustomMessage(int type, List<? extends MessageContent> contents) {
        return new MessageImpl(buildMultiContent(type, contents));
    }

    public MessageContent.MultiMessageContent buildMultiContent(int type, List<? extends MessageContent> contents) {
        MessageContentImpl.MultiMessageContentImpl content = new MessageContentImpl.MultiMessageContentImpl(type);
        if (contents != null) {
            content.contents().addAll(contents);
        }
        return content;
    }

    public Message appendAttributes(Message message, MessageSendInfo info) {
        MessageImpl m = (MessageImpl) message;
        if (info != null) {
            if (info.extension != null) {
                m.mExtension.putAll(info.extension);
            }
            if (info.messageType != null) {
                m.mMessageType = info.messageType;
            }
            m.mTag = info.tag;
            m.mPriority = info.priority;
            m.mXpnInfo = info.xpnInfo;
        }
        return m;
    }

    public Message appendAttributes(Message message, XPNInfo xpnInfo) {
        ((MessageImpl) message).mXpnInfo = xpnInfo;
        return message;
    }

    public Message appendAttributes(Message message, Message.CreatorType creatorType) {
        ((MessageImpl) message).mCreatorType = creatorType;
        return message;
    }

    public Message appendAttributes(Message message, int privateTag) {
        ((MessageImpl) message).mPrivateTag = privateTag;
        return message;
    }

    /** Attaches third-party data (the id and its JSON) to the message. */
    public Message appendAttributes(Message message, long thirdPartyId, String thirdPartyData) {
        MessageImpl m = (MessageImpl) message;
        m.mThirdPartyId = thirdPartyId;
        m.mThirdPartyData = thirdPartyData;
        return m;
    }

    public Message appendLocalExtra(Message message, Map<String, String> extras) {
        message.updateLocalExtrasByKeys(extras);
        return message;
    }
}
