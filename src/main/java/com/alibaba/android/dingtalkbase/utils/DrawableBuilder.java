package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;

import android.graphics.drawable.Drawable;

public class DrawableBuilder {
    public Object iconColors;
    public Object iconFont;
    public Object iconSize;

    public Drawable build() {
        return null;
    }

    public DrawableBuilder() {
    }

    public DrawableBuilder(Context context) {
    }
}
