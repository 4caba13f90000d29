package com.alibaba.dingtalk.cspace.model;

import java.io.Serializable;

/** A file of a chat message to save to the space: its name, address, size and the message it came from. */
public class GeneralFileModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String url;
    public String extension;
    public long size;
    public String spaceId;
    public String fileId;
    public long messageId;
}
