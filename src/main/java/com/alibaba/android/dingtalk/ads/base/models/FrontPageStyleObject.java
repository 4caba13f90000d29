package com.alibaba.android.dingtalk.ads.base.models;

/** A front-page ad: the link it opens, as a web dialog (type 1) or a whole page (any other type). */
public class FrontPageStyleObject {
    public int type;
    public String actUrl;
}
