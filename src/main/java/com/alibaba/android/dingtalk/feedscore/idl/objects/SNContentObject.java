package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNContentObject {
    public boolean attachment;
    public int contentType;
    public Object geoContent;
    public Object linkContent;
    public SNPhotoContentObject photoContent;
    public String text;
    public boolean videoContent;
}
