package com.alibaba.android.dingtalkbase.utils;

import android.graphics.drawable.Drawable;

public class DrawableBuilder {
    public Object iconColors;
    public Object iconFont;
    public Object iconSize;

    public Drawable build() {
        return null;
    }
}
