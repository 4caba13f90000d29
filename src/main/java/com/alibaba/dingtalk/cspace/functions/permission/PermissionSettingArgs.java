package com.alibaba.dingtalk.cspace.functions.permission;

import java.io.Serializable;

/** The file or folder whose permissions the setting screen shows, and how (settingMode 1: from an invite). */
public class PermissionSettingArgs implements Serializable {
    private static final long serialVersionUID = 1L;

    public int spaceType;
    public String spaceId;
    public String dentryType;
    public String dentryId;
    public String dentryName;
    public String contentType;
    public String extension;
    public int dentryIconResId;
    public long orgId;
    public String cid;
    public int settingMode;
}
