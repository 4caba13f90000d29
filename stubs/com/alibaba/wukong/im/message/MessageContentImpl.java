// Stand-in for the IM SDK's MessageContentImpl: the SDK's own message bodies, one class per kind, their values in common fields.
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageContentImpl implements MessageContent, Cloneable {
    protected int mType;
    protected long mSize;
    protected String mText;
    protected String mUrl;
    protected String mTitle;
    protected String mPicUrl;
    protected String mFileName;
    protected String mFileType;
    protected int mPicType;
    protected byte[] mData;
    protected int mCarriedDataType;
    protected int mOrientation;
    protected int mWidth;
    protected int mHeight;
    protected long mDuration;
    protected long mBitrate;
    protected List<Integer> mVolumns;
    protected String mAuthCode;
    protected String mAuthUrl;
    protected String mPicAuthCode;
    protected String mPicAuthUrl;
    protected double mLatitude;
    protected double mLongitude;
    protected String mLocationName;
    protected long mDingId;
    protected String mReplyText;
    protected Message mSourceMessage;
    protected Map<String, String> mExtension = new HashMap<>();
    protected Map<String, Object> mAuthMediaParamMap = new HashMap<>();
    protected List<MessageContent> mContents = new ArrayList<>();

    public MessageContentImpl(int type) {
        mType = type;
    }

    @Override
    public int type() {
        return mType;
    }

    @Override
    public MessageContent cloneContent() {
        try {
            MessageContentImpl copy = (MessageContentImpl) super.clone();
            copy.mExtension = mExtension == null ? null : new HashMap<>(mExtension);
            copy.mContents = new ArrayList<>(mContents);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String text() {
        return mText;
    }

    public void setText(String value) {
        mText = value;
    }

    public String url() {
        return mUrl;
    }

    public void setUrl(String value) {
        mUrl = value;
    }

    public String title() {
        return mTitle;
    }

    public void setTitle(String value) {
        mTitle = value;
    }

    public String picUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String value) {
        mPicUrl = value;
    }

    public String fileName() {
        return mFileName;
    }

    public void setFileName(String value) {
        mFileName = value;
    }

    public String filename() {
        return mFileName;
    }

    public String fileType() {
        return mFileType;
    }

    public void setFileType(String value) {
        mFileType = value;
    }

    public int picType() {
        return mPicType;
    }

    public void setPicType(int value) {
        mPicType = value;
    }

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] value) {
        mData = value;
    }

    public byte[] data() {
        return mData;
    }

    public int carriedDataType() {
        return mCarriedDataType;
    }

    public void setCarriedDataType(int value) {
        mCarriedDataType = value;
    }

    public int getCarriedDataType() {
        return mCarriedDataType;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int value) {
        mOrientation = value;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int value) {
        mWidth = value;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int value) {
        mHeight = value;
    }

    public long duration() {
        return mDuration;
    }

    public void setDuration(long value) {
        mDuration = value;
    }

    public long bitrate() {
        return mBitrate;
    }

    public void setBitrate(long value) {
        mBitrate = value;
    }

    public List<Integer> volumns() {
        return mVolumns;
    }

    public void setVolumns(List<Integer> value) {
        mVolumns = value;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public void setAuthCode(String value) {
        mAuthCode = value;
    }

    public String getAuthUrl() {
        return mAuthUrl;
    }

    public void setAuthUrl(String value) {
        mAuthUrl = value;
    }

    public String getPicAuthCode() {
        return mPicAuthCode;
    }

    public void setPicAuthCode(String value) {
        mPicAuthCode = value;
    }

    public String getPicAuthUrl() {
        return mPicAuthUrl;
    }

    public void setPicAuthUrl(String value) {
        mPicAuthUrl = value;
    }

    public double latitude() {
        return mLatitude;
    }

    public void setLatitude(double value) {
        mLatitude = value;
    }

    public double longitude() {
        return mLongitude;
    }

    public void setLongitude(double value) {
        mLongitude = value;
    }

    public String locationName() {
        return mLocationName;
    }

    public void setLocationName(String value) {
        mLocationName = value;
    }

    public long dingId() {
        return mDingId;
    }

    public void setDingId(long value) {
        mDingId = value;
    }

    public String getReplyText() {
        return mReplyText;
    }

    public void setReplyText(String value) {
        mReplyText = value;
    }

    public Message getSourceMessage() {
        return mSourceMessage;
    }

    public void setSourceMessage(Message value) {
        mSourceMessage = value;
    }

    public Map<String, String> extension() {
        return mExtension;
    }

    public Map<String, String> getExtension() {
        return mExtension;
    }

    public Map<String, Object> authMediaParamMap() {
        return mAuthMediaParamMap;
    }

    public void setSize(long size) {
        mSize = size;
    }

    /** The body's extra values; null when it has none. */
    public void setExtension(Map<String, String> extension) {
        mExtension = extension;
    }

    public List<MessageContent> contents() {
        return mContents;
    }

    /** The volume levels of an audio, from their text form "1,2,3". */
    public static List<Integer> getVolumnList(String volumns) {
        List<Integer> list = new ArrayList<>();
        if (volumns == null || volumns.isEmpty()) {
            return list;
        }
        for (String v : volumns.split(",")) {
            try {
                list.add(Integer.parseInt(v.trim()));
            } catch (NumberFormatException e) {
                // a bad level is left out
            }
        }
        return list;
    }

    /** The text form of volume levels, for getVolumnList. */
    public static String toVolumnString(List<Integer> volumns) {
        StringBuilder sb = new StringBuilder();
        if (volumns != null) {
            for (Integer v : volumns) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(v);
            }
        }
        return sb.toString();
    }

    public static class TextContentImpl extends MessageContentImpl implements TextContent {
        public TextContentImpl(int type) {
            super(type);
        }
    }

    public static class MediaContentImpl extends MessageContentImpl implements MediaContent {
        public MediaContentImpl(int type) {
            super(type);
        }

        @Override
        public long size() {
            return mSize;
        }
    }

    public static class ImageContentImpl extends MessageContentImpl implements ImageContent {
        public ImageContentImpl(int type) {
            super(type);
        }

        @Override
        public long size() {
            return mSize;
        }
    }

    public static class AudioContentImpl extends MessageContentImpl implements AudioContent {
        public AudioContentImpl(int type) {
            super(type);
        }

        @Override
        public long size() {
            return mSize;
        }
    }

    public static class VideoContentImpl extends MessageContentImpl implements VideoContent {
        public VideoContentImpl(int type) {
            super(type);
        }

        @Override
        public long size() {
            return mSize;
        }
    }

    public static class CommonVideoContentImpl extends MessageContentImpl implements CommonVideoContent {
        public CommonVideoContentImpl(int type) {
            super(type);
        }

        @Override
        public long size() {
            return mSize;
        }
    }

    public static class FileContentImpl extends MessageContentImpl implements FileContent {
        public FileContentImpl(int type) {
            super(type);
        }

        @Override
        public long size() {
            return mSize;
        }
    }

    public static class EncryptImageContentImpl extends MessageContentImpl implements EncryptImageContent {
        public EncryptImageContentImpl(int type) {
            super(type);
        }

        @Override
        public long size() {
            return mSize;
        }
    }

    public static class EncryptVideoContentImpl extends MessageContentImpl implements EncryptVideoContent {
        public EncryptVideoContentImpl(int type) {
            super(type);
        }

        @Override
        public long size() {
            return mSize;
        }
    }

    public static class EncryptCommonVideoContentImpl extends MessageContentImpl implements EncryptCommonVideoContent {
        public EncryptCommonVideoContentImpl(int type) {
            super(type);
        }

        @Override
        public long size() {
            return mSize;
        }
    }

    public static class GeoContentImpl extends MessageContentImpl implements GeoContent {
        public GeoContentImpl(int type) {
            super(type);
        }
    }

    public static class LinkedContentImpl extends MessageContentImpl implements LinkedContent {
        public LinkedContentImpl(int type) {
            super(type);
        }
    }

    public static class CustomMessageContentImpl extends MessageContentImpl implements CustomMessageContent {
        public CustomMessageContentImpl(int type) {
            super(type);
        }
    }

    public static class MultiMessageContentImpl extends MessageContentImpl implements MultiMessageContent {
        public MultiMessageContentImpl(int type) {
            super(type);
        }

        @Override
        public int size() {
            return mContents.size();
        }
    }

    public static class ReplyMessageContentImpl extends MessageContentImpl implements ReplyMessageContent {
        public ReplyMessageContentImpl(int type) {
            super(type);
        }
    }

    public static class DingCardContentImpl extends MessageContentImpl implements DingCardContent {
        public DingCardContentImpl(int type) {
            super(type);
        }
    }

    public static class RobotMarkdownContentImpl extends MessageContentImpl implements RobotMarkdownContent {
        public RobotMarkdownContentImpl(int type) {
            super(type);
        }
    }

    public static class RobotMarkdownExContentImpl extends MessageContentImpl implements RobotMarkdownExContent {
        public RobotMarkdownExContentImpl(int type) {
            super(type);
        }
    }

    public static class RobotMarkdownIconContentImpl extends MessageContentImpl implements RobotMarkdownIconContent {
        public RobotMarkdownIconContentImpl(int type) {
            super(type);
        }
    }

    public static class RobotMarkdownIconExContentImpl extends MessageContentImpl implements RobotMarkdownIconExContent {
        public RobotMarkdownIconExContentImpl(int type) {
            super(type);
        }
    }

    /** A linked content shown without its menu. */
    public static class LinkedNoMenuContentImpl extends LinkedContentImpl {
        public LinkedNoMenuContentImpl(int type) {
            super(type);
        }
    }
}
