package com.alibaba.android.dingtalkbase.widgets;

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
}
