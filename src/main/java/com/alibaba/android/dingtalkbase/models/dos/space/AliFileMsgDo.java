package com.alibaba.android.dingtalkbase.models.dos.space;

import java.io.Serializable;

/** A link message for an online document of the cloud space. */
public class AliFileMsgDo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String spaceId;
    public String fileId;
    public String fileName;
    public String title;
    public String content;
    public String iconUrl;
    public String linkUrl;
}
