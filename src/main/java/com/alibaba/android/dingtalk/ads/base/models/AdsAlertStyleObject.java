package com.alibaba.android.dingtalk.ads.base.models;

import java.io.Serializable;

/** An ads alert: its picture, title, text and up to two actions (a label and the link it opens). */
public class AdsAlertStyleObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mediaId;
    public String title;
    public String text;
    public String actText1;
    public String actUrl1;
    public String actText2;
    public String actUrl2;
}
