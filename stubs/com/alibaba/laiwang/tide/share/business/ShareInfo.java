// Stand-in for the share kit's ShareInfo: what is shared (title, text, link, picture).
package com.alibaba.laiwang.tide.share.business;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private String mTitle;
    private String mContent;
    private String mLinkUrl;
    private String mPictureUrl;
    private String mShareKey;
    private java.util.Map<String, String> mExtention;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        mPictureUrl = pictureUrl;
    }

    public String getShareKey() {
        return mShareKey;
    }

    public void setShareKey(String shareKey) {
        mShareKey = shareKey;
    }

    /** Extra values that go with the share (the callers' spelling). */
    public void setExtention(java.util.Map<String, String> extention) {
        mExtention = extention;
    }
}
