package com.alibaba.android.dingtalkbase.widgets;

import android.app.Activity;
import android.content.Context;

public class WaterDrawable {
    private String text;
    private int offset;
    private int backgroundRes;
    public boolean enabled;
    public Object subText;
    public Object textColor;
    public Object userName;
    public Object watermarkText;

    public void setBackgroundRes(int value) {
        this.backgroundRes = value;
    }

    public void setOffset(int value) {
        this.offset = value;
    }

    public Object setOrgName(String key) {
        return null;
    }

    public void setText(String key) {
        this.text = key;
    }

    public WaterDrawable() {
    }

    public WaterDrawable(Activity activity) {
    }


    public WaterDrawable(Context context) {
    }
}
