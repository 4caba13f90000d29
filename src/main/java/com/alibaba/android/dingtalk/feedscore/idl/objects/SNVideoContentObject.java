/*
 * Serializable description of a post's video: its video and picture media ids with their auth
 * parameters, file details, size, and an extra string map.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.util.Map;


public class SNVideoContentObject implements java.io.Serializable {
    public Object bitrate;
    public Object duration;
    public Map<String, String> extension;
    public Object fileName;
    public Object fileSize;
    public Object fileType;
    public Object height;
    public AuthMediaParamObject picAuthMedia;
    public String picMediaId;
    public AuthMediaParamObject videoAuthMedia;
    public String videoMediaId;
    public int width;
}
