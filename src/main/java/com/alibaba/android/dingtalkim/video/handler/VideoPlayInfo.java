/*
 * Holds what is needed to play a video from a message: source, authorised URLs, cover picture,
 * size, dimensions, duration, bitrate, owning conversation, organisation and user, and display
 * flags for screenshots, menu, forwarding and watermark. The constructor is private, so instances
 * come only from the nested Builder. As shown, the Builder sets only the source type, the video
 * URL and the cover URL. Other private fields keep their defaults (null, 0 or false) unless
 * written elsewhere in the class.
 */
package com.alibaba.android.dingtalkim.video.handler;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.Message;

import java.io.Serializable;

public class VideoPlayInfo implements Serializable{
	/**
	 * The fixed version id keeps serialized copies readable after the class changes. When an
	 * instance is written, the Message and VideoMessageObject fields must each be serializable or
	 * null, or serialization throws.
	 */
	private static final long serialVersionUID = -4967264606899920681L;
	private int mVideoSourceType;
	private String mVideoUrl;
	private String mVideoAuthUrl;
	private String mAuthCode;
	private String mAuthType;
	private String mAuthEntity;
	private String mPicAuthCode;
	private String mVideoPicUrl;
	private String mVideoPicAuthUrl;
	/**
	 * Public, so callers can set the size directly without going through the Builder.
	 */
	public long mVideoSize;
	private int mVideoWidth;
	private int mVideoHeight;
	private long mVideoDuration;
	private long mBitrate;
	private long mMessageId;
	private String mSpaceStatisticSrc;
	private long mOrgId;
	private String mCid;
	private long mUid;
	/**
	 * These flags, along with mShowWaterMark, mCacheUrl and mMessage, are public and have no
	 * Builder setters, so direct assignment is the only way to set them here.
	 */
	public boolean mDisableScreenShot;
	public boolean mDisableMenu;
	private long mMenuSeed;
	private boolean mHideForward;
	private IMInterface.VideoMessageObject mVideoMessageObject;
	public boolean mShowWaterMark;
	public String mCacheUrl;
	public Message mMessage;

	/**
	 * Private, so the nested Builder is the only way to create an instance.
	 */
	private VideoPlayInfo() {}
	
	public int getVideoSourceType() {
		return mVideoSourceType;
	}

	public String getVideoUrl() {
		return mVideoUrl;
	}

	public String getVideoAuthUrl() {
		return mVideoAuthUrl;
	}

	public String getAuthCode() {
		return mAuthCode;
	}

	public String getAuthType() {
		return mAuthType;
	}

	public String getAuthEntity() {
		return mAuthEntity;
	}

	public String getPicAuthCode() {
		return mPicAuthCode;
	}

	public String getVideoPicUrl() {
		return mVideoPicUrl;
	}

	public String getVideoPicAuthUrl() {
		return mVideoPicAuthUrl;
	}

	public long getVideoSize() {
		return mVideoSize;
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public long getVideoDuration() {
		return mVideoDuration;
	}

	public long getMessageId() {
		return mMessageId;
	}

	public long getBitrate() {
		return mBitrate;
	}

	public long getOrgId() {
		return mOrgId;
	}

	public String getSpaceStatisticSrc() {
		return mSpaceStatisticSrc;
	}

	public String getCid() {
		return mCid;
	}

	public long getUid() {
		return mUid;
	}

	public boolean isDisableScreenShot() {
		return mDisableScreenShot;
	}

	public boolean isDisableMenu() {
		return mDisableMenu;
	}

	public long getMenuSeed() {
		return mMenuSeed;
	}

	public IMInterface.VideoMessageObject getVideoMessageObject() {
		return mVideoMessageObject;
	}

	public boolean isHideForward() {
		return mHideForward;
	}

	public boolean isShowWaterMark() {
		return mShowWaterMark;
	}

	public String getCacheUrl() {
		return mCacheUrl;
	}

	public Message getMessage() {
		return mMessage;
	}

	/**
	 * Each setter writes straight into info and returns this, so calls can chain. There is no
	 * build step: callers read the result from the public info field, and any later setter call
	 * changes that same object.
	 */
	public static final class Builder {
		public VideoPlayInfo info;

		public Builder() {
			info = new VideoPlayInfo();
		}

		public final Builder setVideoSourceType(int videoSourceType) {
			info.mVideoSourceType = videoSourceType;
			return this;
		}

		public final Builder setVideoUrl(String videoUrl) {
			info.mVideoUrl = videoUrl;
			return this;
		}

		public final Builder setVideoPicUrl(String videoPicUrl) {
			info.mVideoPicUrl = videoPicUrl;
			return this;
		}
	}
}
