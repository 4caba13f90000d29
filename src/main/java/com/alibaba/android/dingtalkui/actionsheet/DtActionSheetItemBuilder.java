package com.alibaba.android.dingtalkui.actionsheet;


public class DtActionSheetItemBuilder {
    public Object content;
    public boolean enabled;
    public Object footnote;
    public Object icon;
    public long id;
    public long itemId;
    public boolean showDivider;
    public boolean showFootnote;
    public boolean showIcon;
    public Object title;

    public Object getStyle() {
        return null;
    }

    public DtActionSheetItemBuilder setContent(String key) {
        return null;
    }

    public void setStyle(Object object) {
    }

    public void setTextRes(Object object) {
    }

    public Object setTitle(String key) {
        return null;
    }
}
