package com.alibaba.android.dingtalkbase.uidic.forms;

import android.app.Activity;

public class Item {
    private int visibility;
    private Activity onClickListener;

    public void setOnClickListener(Activity activity) {
        this.onClickListener = activity;
    }

    public void setVisibility(int value) {
        this.visibility = value;
    }

    public Object findViewById(int value) {
        return null;
    }
}
