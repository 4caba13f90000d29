package com.alibaba.dingtalk.facebox.model;

import java.io.Serializable;


public class DetectObject implements Serializable {

    public String callbackId;
    public int cameraDevice;
    public String corpId;
    public boolean disablePoseFromServer;
    public String groupId;
    public int mode;
    public boolean needBeauty;
    public boolean needPose;
    public boolean smileScore;
    public Object startTimestamp;
    public DetectObject.Stickers stickers;
    public boolean userId;

    /** The watermark texts shown over a face photo. */
    public static class Stickers implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        public String time;
        public String dateWeather;
        public String username;
        public String address;
        public String decorateUri;
    }
}
