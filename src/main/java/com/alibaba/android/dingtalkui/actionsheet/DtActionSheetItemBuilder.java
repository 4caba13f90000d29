package com.alibaba.android.dingtalkui.actionsheet;

import android.app.Activity;
import android.content.Context;


public class DtActionSheetItemBuilder {
    private Object textRes;
    private Object style;
    public Object content;
    public boolean enabled;
    public Object footnote;
    public String icon;
    public long id;
    public long itemId;
    public boolean showDivider;
    public boolean showFootnote;
    public boolean showIcon;
    public String title;

    public Object getStyle() {
        return style;
    }

    public DtActionSheetItemBuilder setContent(String key) {
        return null;
    }

    public void setStyle(Object object) {
        this.style = object;
    }

    public void setTextRes(Object object) {
        this.textRes = object;
    }

    public Object setTitle(String key) {
        return null;
    }

    public DtActionSheetItemBuilder() {
    }

    public DtActionSheetItemBuilder(Activity activity) {
    }


    public DtActionSheetItemBuilder(Context context) {
    }
}
