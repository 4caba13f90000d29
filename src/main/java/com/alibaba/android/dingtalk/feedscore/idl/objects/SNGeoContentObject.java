package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNGeoContentObject {
    public Object extension;
    public Object latitude;
    public Object longitude;
    public Object poiSubTitle;
    public String poiTitle;
}
