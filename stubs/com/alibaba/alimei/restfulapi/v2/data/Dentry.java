// Stand-in for the mail SDK's cloud-space entry as the REST client returns it.
package com.alibaba.alimei.restfulapi.v2.data;

public class Dentry {
    private String spaceId;
    private String serverId;
    private String path;
    private String name;
    private String extension;
    private String type;
    private String contentType;
    private long size;
    private long createTime;
    private long modifiedTime;
    private String creatorEmail;
    private String modifierEmail;

    public String getSpaceId() { return spaceId; }
    public void setSpaceId(String spaceId) { this.spaceId = spaceId; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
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
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getModifiedTime() { return modifiedTime; }
    public void setModifiedTime(long modifiedTime) { this.modifiedTime = modifiedTime; }
    public String getCreatorEmail() { return creatorEmail; }
    public void setCreatorEmail(String creatorEmail) { this.creatorEmail = creatorEmail; }
    public String getModifierEmail() { return modifierEmail; }
    public void setModifierEmail(String modifierEmail) { this.modifierEmail = modifierEmail; }
}
