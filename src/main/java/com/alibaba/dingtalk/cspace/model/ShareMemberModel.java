package com.alibaba.dingtalk.cspace.model;

/**
 * A member that a space is shared with: name, avatar and role (with its display name); roles 4
 * and 5 are the "add" and "remove" entries of the member row.
 */
public class ShareMemberModel {
    private String name;
    private String mediaId;
    private int role;
    private String roleName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
