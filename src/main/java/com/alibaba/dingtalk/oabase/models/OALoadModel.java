package com.alibaba.dingtalk.oabase.models;

/** What the work tab opened last, kept for the next start: 1 the contacts, 2 a micro app's shortcut. */
public class OALoadModel {
    public long orgId;
    public int oaType;
    public ShortcutObject shortcutObject;

    @Override
    public String toString() {
        return "OALoadModel{orgId=" + orgId + ", oaType=" + oaType + ", shortcutObject=" + shortcutObject + "}";
    }
}
