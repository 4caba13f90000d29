package com.alibaba.android.dingtalk.feedscore.idl.models;

import java.util.Map;

/** Back-end model of a post attachment: its type, its JSON extension and its authorised media. */
public class SNAttachmentModel implements java.io.Serializable {
    public Integer type;
    public Map<String, String> extension;
    public Map<String, AuthMediaParam> authMediaMap;
}
