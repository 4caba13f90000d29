// Stand-in for the IM SDK's MessageContent: the typed body of a message.
package com.alibaba.wukong.im;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface MessageContent extends Serializable {
    int type();

    MessageContent cloneContent();

    interface TextContent extends MessageContent {
        String text();
        void setText(String text);
    }

    interface MediaContent extends MessageContent {
        String url();
        void setUrl(String url);
        long size();
        Map<String, String> getExtension();
        void setExtension(Map<String, String> extension);
        String getAuthUrl();
        void setAuthUrl(String authUrl);
        String getAuthCode();
        void setAuthCode(String authCode);
    }

    interface ImageContent extends MediaContent {
        String filename();
        String fileType();
        int picType();
        int getWidth();
        void setWidth(int width);
        int getHeight();
        void setHeight(int height);
        byte[] getData();
        void setData(byte[] data);
        int getOrientation();
        int getCarriedDataType();
    }

    interface AudioContent extends MediaContent {
        long duration();
        List<Integer> volumns();
    }

    interface VideoContent extends MediaContent {
        String fileName();
        String fileType();
        long duration();
        int getWidth();
        int getHeight();
        long bitrate();
        String picUrl();
        void setPicUrl(String picUrl);
        String getPicAuthUrl();
        void setPicAuthUrl(String picAuthUrl);
        String getPicAuthCode();
        void setPicAuthCode(String picAuthCode);
    }

    interface CommonVideoContent extends MediaContent {
        String fileName();
        String fileType();
        long duration();
        int getWidth();
        int getHeight();
        String picUrl();
        void setPicUrl(String picUrl);
        String getPicAuthUrl();
        void setPicAuthUrl(String picAuthUrl);
        String getPicAuthCode();
        void setPicAuthCode(String picAuthCode);
    }

    interface FileContent extends MediaContent {
        String fileName();
        String fileType();
    }

    interface EncryptImageContent extends ImageContent {
    }

    interface EncryptVideoContent extends VideoContent {
    }

    interface EncryptCommonVideoContent extends CommonVideoContent {
    }

    interface GeoContent extends MessageContent {
        double latitude();
        double longitude();
        String locationName();
    }

    interface LinkedContent extends MessageContent {
        String url();
        String title();
        String text();
        String picUrl();
        Map<String, String> extension();
    }

    interface CustomMessageContent extends MessageContent {
        String url();
        Map<String, String> extension();
        void setExtension(Map<String, String> extension);
        int carriedDataType();
        byte[] data();
    }

    interface MultiMessageContent extends MessageContent {
        List<MessageContent> contents();
        int size();
    }

    interface ReplyMessageContent extends MessageContent {
        String getReplyText();
        Message getSourceMessage();
    }

    interface DingCardContent extends MessageContent {
        long dingId();
    }

    interface RobotMarkdownContent extends MessageContent {
        String title();
        String text();
    }

    interface RobotMarkdownExContent extends RobotMarkdownContent {
    }

    interface RobotMarkdownIconContent extends MessageContent {
        String title();
        Map<String, String> extension();
    }

    interface RobotMarkdownIconExContent extends RobotMarkdownIconContent {
    }
}
