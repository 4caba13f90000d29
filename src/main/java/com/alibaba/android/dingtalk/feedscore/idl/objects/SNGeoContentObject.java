package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNGeoContentObject {
    public Object extension;
    public double latitude;
    public double longitude;
    public Object poiSubTitle;
    public String poiTitle;
}
