package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNContentObject {
    public int contentType;
    public Object geoContent;
    public SNLinkContentObject linkContent;
    public SNPhotoContentObject photoContent;
    public String text;
    public Object attachment;
    public SNVideoContentObject videoContent;
}
