/*
 * Holds an icon's colour id, icon id and size as untyped values.
 */
package com.alibaba.android.user.model;

public class IconFontParams implements java.io.Serializable {
    public Object colorId;
    public Object iconId;
    public Object size;
}
