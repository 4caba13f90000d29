// Stand-in for the share kit's ShareInfo: what is shared (title, text, link, picture).
package com.alibaba.laiwang.tide.share.business;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private String mTitle;
    private String mContent;
    private String mLinkUrl;
    private String mPictureUrl;
    private String mShareKey;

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
}
