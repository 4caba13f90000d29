package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import unnamed.IconFontDrawable;

/**
 * Builds an icon-font drawable: the glyph (a string resource id or the text itself) in the given colours
 * (a ColorStateList or one colour), sized iconSize pixels when it is given.
 */
public class DrawableBuilder {
    public Object iconColors;
    public Object iconFont;
    public Object iconSize;

    private Context context;

    public Drawable build() {
        String icon = iconFont instanceof Integer && context != null ? context.getString((Integer) iconFont)
                : iconFont == null ? null : String.valueOf(iconFont);
        if (icon == null) {
            return null;
        }
        IconFontDrawable drawable = iconColors instanceof ColorStateList
                ? new IconFontDrawable(icon, (ColorStateList) iconColors)
                : new IconFontDrawable(icon, iconColors instanceof Integer ? (Integer) iconColors : Color.BLACK);
        if (iconSize instanceof Number) {
            int size = Math.round(((Number) iconSize).floatValue());
            drawable.intrinsicWidth = size;
            drawable.intrinsicHeight = size;
        }
        return drawable;
    }

    public DrawableBuilder() {
    }

    public DrawableBuilder(Context context) {
        this.context = context;
    }
}
