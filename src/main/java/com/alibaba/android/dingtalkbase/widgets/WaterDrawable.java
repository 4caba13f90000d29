package com.alibaba.android.dingtalkbase.widgets;

public class WaterDrawable {
    public boolean enabled;
    public Object subText;
    public Object textColor;
    public Object userName;
    public Object watermarkText;

    public void setBackgroundRes(int value) {
    }

    public void setOffset(int value) {
    }

    public Object setOrgName(String key) {
        return null;
    }

    public void setText(String key) {
    }
}
