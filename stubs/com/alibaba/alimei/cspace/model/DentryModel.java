// Stand-in for the mail SDK's cloud-space entry (file or folder) as it is kept on this device.
package com.alibaba.alimei.cspace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.alimei.restfulapi.v2.data.Dentry;

/**
 * The parcel constructor must read fields in exactly the order writeToParcel writes them, with
 * booleans stored as the ints 1 or 0, so a new parcelled field has to be added at the same place
 * in both methods. The Dentry constructor copies the server's fields and uses the spaceId argument
 * only when the Dentry carries none. getParentPath drops one trailing slash and then keeps
 * everything up to the last '/': "/a/b.txt" gives "/a/", "/a/b/" gives "/a/", and "/a" or "/"
 * gives "/".
 */
public class DentryModel implements Parcelable {
    private long id;
    private String accountName;
    private String spaceId;
    private String serverId;
    private String path;
    private String parentId;
    private String name;
    private String extension;
    private String type;
    private String contentType;
    private long size;
    private long uploadedSize;
    private long createTime;
    private long modifiedTime;
    private long expireTime;
    private String creatorEmail;
    private String modifierEmail;
    private String localUrl;
    private String cryptLocalUrl;
    private boolean crypt;
    private boolean eSafeNetEncrypt;
    private boolean dirty;
    private boolean soft;
    private long authFlag;
    private String authPicUrl;
    private String picUrl;
    private long orgId;
    private String cid;
    private long messageId;
    private String spaceTypeBelong;
    private int appId;
    private String corpId;
    private int proirity;
    private int uploadStatus;
    private int likeCount;
    private int privateTag;

    public DentryModel() {
    }

    public DentryModel(Dentry dentry, String accountName, String spaceId) {
        this.accountName = accountName;
        this.spaceId = dentry.getSpaceId() != null ? dentry.getSpaceId() : spaceId;
        this.serverId = dentry.getServerId();
        this.path = dentry.getPath();
        this.name = dentry.getName();
        this.extension = dentry.getExtension();
        this.type = dentry.getType();
        this.contentType = dentry.getContentType();
        this.size = dentry.getSize();
        this.createTime = dentry.getCreateTime();
        this.modifiedTime = dentry.getModifiedTime();
        this.creatorEmail = dentry.getCreatorEmail();
        this.modifierEmail = dentry.getModifierEmail();
    }

    protected DentryModel(Parcel in) {
        id = in.readLong();
        accountName = in.readString();
        spaceId = in.readString();
        serverId = in.readString();
        path = in.readString();
        parentId = in.readString();
        name = in.readString();
        extension = in.readString();
        type = in.readString();
        contentType = in.readString();
        size = in.readLong();
        uploadedSize = in.readLong();
        createTime = in.readLong();
        modifiedTime = in.readLong();
        expireTime = in.readLong();
        creatorEmail = in.readString();
        modifierEmail = in.readString();
        localUrl = in.readString();
        cryptLocalUrl = in.readString();
        crypt = in.readInt() != 0;
        eSafeNetEncrypt = in.readInt() != 0;
        dirty = in.readInt() != 0;
        soft = in.readInt() != 0;
        authFlag = in.readLong();
        authPicUrl = in.readString();
        picUrl = in.readString();
        orgId = in.readLong();
        cid = in.readString();
        messageId = in.readLong();
        spaceTypeBelong = in.readString();
        appId = in.readInt();
        corpId = in.readString();
        proirity = in.readInt();
        uploadStatus = in.readInt();
        likeCount = in.readInt();
        privateTag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(accountName);
        dest.writeString(spaceId);
        dest.writeString(serverId);
        dest.writeString(path);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeString(extension);
        dest.writeString(type);
        dest.writeString(contentType);
        dest.writeLong(size);
        dest.writeLong(uploadedSize);
        dest.writeLong(createTime);
        dest.writeLong(modifiedTime);
        dest.writeLong(expireTime);
        dest.writeString(creatorEmail);
        dest.writeString(modifierEmail);
        dest.writeString(localUrl);
        dest.writeString(cryptLocalUrl);
        dest.writeInt(crypt ? 1 : 0);
        dest.writeInt(eSafeNetEncrypt ? 1 : 0);
        dest.writeInt(dirty ? 1 : 0);
        dest.writeInt(soft ? 1 : 0);
        dest.writeLong(authFlag);
        dest.writeString(authPicUrl);
        dest.writeString(picUrl);
        dest.writeLong(orgId);
        dest.writeString(cid);
        dest.writeLong(messageId);
        dest.writeString(spaceTypeBelong);
        dest.writeInt(appId);
        dest.writeString(corpId);
        dest.writeInt(proirity);
        dest.writeInt(uploadStatus);
        dest.writeInt(likeCount);
        dest.writeInt(privateTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DentryModel> CREATOR = new Creator<DentryModel>() {
        @Override
        public DentryModel createFromParcel(Parcel in) {
            return new DentryModel(in);
        }

        @Override
        public DentryModel[] newArray(int size) {
            return new DentryModel[size];
        }
    };

    /** The folder that holds this entry: the path up to its last '/', "/" at the top. */
    public String getParentPath() {
        if (path == null) return null;
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        int i = p.lastIndexOf('/');
        return i <= 0 ? "/" : p.substring(0, i + 1);
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getSpaceId() { return spaceId; }
    public void setSpaceId(String spaceId) { this.spaceId = spaceId; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    /** The size as a number of any kind (the space models carry it untyped); anything else is 0. */
    public void setSize(Object size) { this.size = size instanceof Number ? ((Number) size).longValue() : 0L; }
    public long getUploadedSize() { return uploadedSize; }
    public void setUploadedSize(long uploadedSize) { this.uploadedSize = uploadedSize; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getModifiedTime() { return modifiedTime; }
    public void setModifiedTime(long modifiedTime) { this.modifiedTime = modifiedTime; }
    public long getExpireTime() { return expireTime; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    public String getCreatorEmail() { return creatorEmail; }
    public void setCreatorEmail(String creatorEmail) { this.creatorEmail = creatorEmail; }
    public String getModifierEmail() { return modifierEmail; }
    public void setModifierEmail(String modifierEmail) { this.modifierEmail = modifierEmail; }
    public String getLocalUrl() { return localUrl; }
    public void setLocalUrl(String localUrl) { this.localUrl = localUrl; }
    public String getCryptLocalUrl() { return cryptLocalUrl; }
    public void setCryptLocalUrl(String cryptLocalUrl) { this.cryptLocalUrl = cryptLocalUrl; }
    public boolean isCrypt() { return crypt; }
    public void setCrypt(boolean crypt) { this.crypt = crypt; }
    public boolean isESafeNetEncrypt() { return eSafeNetEncrypt; }
    public void setESafeNetEncrypt(boolean eSafeNetEncrypt) { this.eSafeNetEncrypt = eSafeNetEncrypt; }
    public boolean isDirty() { return dirty; }
    public void setDirty(boolean dirty) { this.dirty = dirty; }
    public boolean isSoft() { return soft; }
    public void setSoft(boolean soft) { this.soft = soft; }
    public long getAuthFlag() { return authFlag; }
    public void setAuthFlag(long authFlag) { this.authFlag = authFlag; }
    public String getAuthPicUrl() { return authPicUrl; }
    public void setAuthPicUrl(String authPicUrl) { this.authPicUrl = authPicUrl; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public long getOrgId() { return orgId; }
    public void setOrgId(long orgId) { this.orgId = orgId; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public long getMessageId() { return messageId; }
    public void setMessageId(long messageId) { this.messageId = messageId; }
    public String getSpaceTypeBelong() { return spaceTypeBelong; }
    public void setSpaceTypeBelong(String spaceTypeBelong) { this.spaceTypeBelong = spaceTypeBelong; }
    public int getAppId() { return appId; }
    public void setAppId(int appId) { this.appId = appId; }
    public String getCorpId() { return corpId; }
    public void setCorpId(String corpId) { this.corpId = corpId; }
    public int getProirity() { return proirity; }
    public void setProirity(int proirity) { this.proirity = proirity; }
    public int getUploadStatus() { return uploadStatus; }
    public void setUploadStatus(int uploadStatus) { this.uploadStatus = uploadStatus; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public int getPrivateTag() { return privateTag; }
    public void setPrivateTag(int privateTag) { this.privateTag = privateTag; }

    private long duration;
    private int picWidth;
    private int picHeight;
    private String authPicCode;
    private long picSize;
    private int picRotation;

    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getPicWidth() { return picWidth; }
    public void setPicWidth(int picWidth) { this.picWidth = picWidth; }
    public int getPicHeight() { return picHeight; }
    public void setPicHeight(int picHeight) { this.picHeight = picHeight; }
    public String getAuthPicCode() { return authPicCode; }
    public void setAuthPicCode(String authPicCode) { this.authPicCode = authPicCode; }
    public long getPicSize() { return picSize; }
    public void setPicSize(long picSize) { this.picSize = picSize; }
    public int getPicRotation() { return picRotation; }
    public void setPicRotation(int picRotation) { this.picRotation = picRotation; }
}
