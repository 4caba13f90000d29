package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The parameters that a media request carries to name what the media belongs to: its business
 * type, the entity in it, the auth code that opens it, and any extra values.
 */
public final class RequestParamsBuilder {
    private RequestParamsBuilder() {
    }

    public static Map<String, String> build(String bizType, String bizEntity, String authCode, Map<String, String> extension) {
        Map<String, String> params = new HashMap<>();
        if (extension != null) {
            params.putAll(extension);
        }
        if (!TextUtils.isEmpty(bizType)) {
            params.put("bizType", bizType);
        }
        if (!TextUtils.isEmpty(bizEntity)) {
            params.put("bizEntity", bizEntity);
        }
        if (!TextUtils.isEmpty(authCode)) {
            params.put("authCode", authCode);
        }
        return params;
    }

    public static Map<String, String> buildParams(String bizType, String bizEntity, String authCode, Map<String, String> extension) {
        return build(bizType, bizEntity, authCode, extension);
    }

    /** The entity that a message's media belongs to: its conversation. */
    public static String getAppName(Message message) {
        Conversation conversation = message != null ? message.conversation() : null;
        return conversation != null ? conversation.conversationId() : null;
    }

    public static String build(Message message) {
        return getAppName(message);
    }

    public static String getAudioUrl(MessageContent.MediaContent content, Message message) {
        return content != null ? content.url() : null;
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    public static String generateUuid() {
        return newUuid();
    }

    /** Hands the business parameters of a picture to its load options. */
    public static void applyBizInfo(ImageLoader.ImageLoadOptions options, Map<String, String> bizInfo) {
        if (options != null) {
            options.bizParams = bizInfo;
        }
    }
}
