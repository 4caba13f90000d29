package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;

/** One cover picture that can be chosen for the circle: its thumbnail for the list and its full picture. */
public class SNCoverObject implements Serializable {
    public String thumbnailUrl;
    public String url;
}
