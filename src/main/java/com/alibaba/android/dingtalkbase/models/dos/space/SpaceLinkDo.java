package com.alibaba.android.dingtalkbase.models.dos.space;

import java.io.Serializable;

/** A chat message's link to a file or folder of a cloud space. */
public class SpaceLinkDo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orgName;
    public String spaceId;
    public String spaceName;
    public String spaceType;
    public String fileId;
    public String fileName;
    public String filePath;
    public String fileType;
    public String parentId;
    public String orgId;

    /** A link to the space's root folder has no parent path. */
    public boolean isRootFolder() {
        return "folder".equals(fileType) && (filePath == null || filePath.isEmpty() || "/".equals(filePath));
    }
}
