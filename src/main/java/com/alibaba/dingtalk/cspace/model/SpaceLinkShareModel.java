package com.alibaba.dingtalk.cspace.model;

import java.io.Serializable;

/** A link share of a file or folder: its name, link, password, expiry, size, kind and org. */
public class SpaceLinkShareModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String shareName;
    public String shareUrl;
    public String password;
    /** When the link stops working, in milliseconds. */
    public long expireTime;
    public long fileLength;
    /** 1 a folder, else a file. */
    public int dentryType;
    public String orgName;

    public String getShareName() {
        return shareName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPassword() {
        return password;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getFileLength() {
        return fileLength;
    }

    public int getDentryType() {
        return dentryType;
    }

    public String getOrgName() {
        return orgName;
    }
}
