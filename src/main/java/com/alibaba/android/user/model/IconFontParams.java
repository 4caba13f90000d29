package com.alibaba.android.user.model;

public class IconFontParams {
    public Object colorId;
    public Object iconId;
    public Object size;
}
