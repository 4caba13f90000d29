package com.alibaba.dingtalk.oabase.models;

import java.io.Serializable;

/** An organisation's shortcut that the work tab can open instead of its app list: a micro app (type 2 is not). */
public class ShortcutObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** What the shortcut opens (its app id or link): two shortcuts with one value are the same. */
    public String value;
    public long type;
    /** The name the work tab shows while the shortcut is its page. */
    public String name;
    /** Whether the organisation shows the shortcut. */
    public boolean display;

    public boolean isShortCutDisplay() {
        return display;
    }

    public String getWorkTabName() {
        return name;
    }

    @Override
    public String toString() {
        return "ShortcutObject{value=" + value + ", type=" + type + ", name=" + name + ", display=" + display + "}";
    }
}
